// Stand-in for the currency mod's reference to a bank account (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.bank.reference;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;

public abstract class BankReference {
    public abstract IBankAccount get();
}
