// Stand-in for the currency mod's reference to a player's bank account; the accounts live in memory (the mod is not available here).
package io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.github.lightman314.lightmanscurrency.api.money.bank.BankAccount;
import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.BankReference;

public class PlayerBankReference extends BankReference {
    private static final Map<UUID, BankAccount> ACCOUNTS = new HashMap<>();

    private final UUID player;

    private PlayerBankReference(UUID player) {
        this.player = player;
    }

    public static BankReference of(UUID player) {
        return new PlayerBankReference(player);
    }

    /** The player's account, opened empty on first use. */
    @Override
    public IBankAccount get() {
        return ACCOUNTS.computeIfAbsent(player, p -> new BankAccount());
    }

    /** A new server starts with no accounts, as the stand-in keeps none on disk. */
    public static void clearAccounts() {
        ACCOUNTS.clear();
    }
}
