// Stand-in for the currency mod's bank account (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.bank;

import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;

public interface IBankAccount {
    MoneyStorage getMoneyStorage();

    /** Takes the whole amount and gives it back, or takes nothing and gives an empty value. */
    MoneyValue withdrawMoney(MoneyValue amount);

    void depositMoney(MoneyValue amount);
}
