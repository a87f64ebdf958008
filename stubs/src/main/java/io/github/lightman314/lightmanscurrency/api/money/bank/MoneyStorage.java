// Stand-in for the money held in a bank account, a balance per coin chain (the currency mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.bank;

import java.util.HashMap;
import java.util.Map;

import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;

public class MoneyStorage {
    private final Map<String, Long> balances = new HashMap<>();

    public boolean containsValue(MoneyValue value) {
        return getValue(value.getChain()) >= value.getCoreValue();
    }

    public long getValue(String chain) {
        return balances.getOrDefault(chain, 0L);
    }

    void add(String chain, long amount) {
        balances.merge(chain, amount, Long::sum);
    }
}
