// Stand-in for the currency mod's coin value (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.value.builtin;

import io.github.lightman314.lightmanscurrency.api.money.coins.CoinAPI;
import io.github.lightman314.lightmanscurrency.api.money.coins.data.ChainData;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;

public class CoinValue extends MoneyValue {
    private CoinValue(String chain, long coreValue) {
        super(chain, coreValue);
    }

    public static CoinValue fromNumber(ChainData chain, long amount) {
        return new CoinValue(chain.chain, amount);
    }

    /** An empty value for a chain that does not exist. */
    public static CoinValue fromNumber(String chain, long amount) {
        ChainData data = CoinAPI.getApi().ChainData(chain);
        return data != null ? fromNumber(data, amount) : new CoinValue(chain, 0);
    }
}
