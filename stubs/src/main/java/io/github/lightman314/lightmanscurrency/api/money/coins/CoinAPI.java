// Stand-in for the currency mod's coin API: one coin chain, "main" (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.coins;

import java.util.List;

import io.github.lightman314.lightmanscurrency.api.money.coins.data.ChainData;

public class CoinAPI {
    private static final CoinAPI API = new CoinAPI();
    private static final ChainData MAIN = new ChainData("main");

    public static CoinAPI getApi() {
        return API;
    }

    /** null for an unknown chain. */
    public ChainData ChainData(String chain) {
        return MAIN.chain.equals(chain) ? MAIN : null;
    }

    public List<ChainData> AllChainData() {
        return List.of(MAIN);
    }
}
