// Stand-in for the currency mod's bank account of a player (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.bank;

import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;

public class BankAccount implements IBankAccount {
    private final MoneyStorage storage = new MoneyStorage();

    @Override
    public MoneyStorage getMoneyStorage() {
        return storage;
    }

    @Override
    public MoneyValue withdrawMoney(MoneyValue amount) {
        if (amount.isEmpty() || !storage.containsValue(amount)) return MoneyValue.empty();
        storage.add(amount.getChain(), -amount.getCoreValue());
        return amount;
    }

    @Override
    public void depositMoney(MoneyValue amount) {
        if (!amount.isEmpty()) storage.add(amount.getChain(), amount.getCoreValue());
    }
}
