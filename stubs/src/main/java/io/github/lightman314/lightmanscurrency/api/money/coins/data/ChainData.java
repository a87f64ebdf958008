// Stand-in for the currency mod's coin chain (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.coins.data;

public class ChainData {
    public final String chain;

    public ChainData(String chain) {
        this.chain = chain;
    }
}
