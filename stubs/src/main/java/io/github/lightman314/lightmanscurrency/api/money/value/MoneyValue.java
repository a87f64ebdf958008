// Stand-in for the currency mod's money value: an amount of a coin chain's smallest coin (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.value;

public class MoneyValue {
    private final String chain;
    private final long coreValue;

    protected MoneyValue(String chain, long coreValue) {
        this.chain = chain;
        this.coreValue = coreValue;
    }

    public static MoneyValue empty() {
        return new MoneyValue("", 0);
    }

    /** No money: zero or less. */
    public boolean isEmpty() {
        return coreValue <= 0;
    }

    public String getChain() {
        return chain;
    }

    public long getCoreValue() {
        return coreValue;
    }
}
