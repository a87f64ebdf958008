/*
 * Static helpers for a server-side parcel system. They move item stacks between containers at
 * block positions and players, rewrite sign text from the saved post data, charge and pay players
 * through the Lightman's Currency bank API, query RegionGuard regions, and format names, times and
 * parcel statuses. The money methods share one static chain id: createMoneyValue fills it when a
 * value is built and clears it when the cached chain fails, so later calls try the last working
 * chain first. Money and region errors are caught and become false, null or no action, and every
 * region lookup uses the overworld's region manager.
 */
package com.valneria.util;

import com.banerokid.regionguard.RegionGuardMod;
import com.banerokid.regionguard.region.CuboidRegion;
import com.banerokid.regionguard.region.RegionManager;
import com.mojang.authlib.GameProfile;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.data.PostSchild;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.BankReference;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin.PlayerBankReference;
import io.github.lightman314.lightmanscurrency.api.money.coins.CoinAPI;
import io.github.lightman314.lightmanscurrency.api.money.coins.data.ChainData;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/**
 * Hilfsklasse für alle Mod-Operationen.
 */
public class PostHelper {

    // ─────────────────────────────────────────────
    // INVENTAR HELFER
    // ─────────────────────────────────────────────

    /** Prüft ob die Kiste mindestens einen nicht-leeren Slot hat. */
    public static boolean kistenHatItems(ServerLevel level, BlockPos pos) {
        // Returns false when there is no block entity at pos or it is not a Container. The loop
        // stops at the first non-empty slot.
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof Container inv) {
            for (int i = 0; i < inv.getContainerSize(); i++) {
                if (!inv.getItem(i).isEmpty()) return true;
            }
        }
        return false;
    }

    /** Zählt die nicht-leeren Stacks in der Kiste. */
    public static int zaehleStacks(ServerLevel level, BlockPos pos) {
        // Counts occupied slots, not items: 64 stones in one slot plus 1 stone in another gives 2.
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof Container inv) {
            int count = 0;
            for (int i = 0; i < inv.getContainerSize(); i++) {
                if (!inv.getItem(i).isEmpty()) count++;
            }
            return count;
        }
        return 0;
    }

    /** Leert die Kiste und gibt die Items zurück. */
    public static List<ItemStack> leereKiste(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof Container inv) {
            // The copy is taken before the slot is set to EMPTY, so the returned stacks are
            // independent of the container contents.
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty()) {
                    items.add(stack.copy());
                    inv.setItem(i, ItemStack.EMPTY);
                }
            }
            return items;
        }
        // Without a container the result is a new empty list, never null, so callers can iterate
        // it directly.
        return new ArrayList<>();
    }

    /**
     * Legt Items in die Kiste und gibt zurück, was nicht mehr hineinpasst.
     */
    public static List<ItemStack> legeItemsInKiste(ServerLevel level, BlockPos pos,
                                                    List<ItemStack> items) {
        // Each item needs one whole empty slot. Nothing is merged into partly filled stacks of the
        // same kind.
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof Container inv) {
            List<ItemStack> rest = new ArrayList<>();
            // The slot cursor is shared across all items and only moves forward, so a slot is
            // checked at most once. For a container of 3 with slot 1 taken and items A, B, C: A
            // goes to slot 0, B to slot 2, and C is returned as rest.
            int slot = 0;
            for (ItemStack stack : items) {
                boolean platziert = false;
                while (slot < inv.getContainerSize()) {
                    if (inv.getItem(slot).isEmpty()) {
                        inv.setItem(slot, stack.copy());
                        platziert = true;
                        slot++;
                        break;
                    }
                    slot++;
                }
                // The rest list holds the caller's original stack, while the container got a copy.
                if (!platziert) rest.add(stack);
            }
            return rest;
        }
        // Without a container the input list itself comes back as the rest, meaning nothing was
        // placed.
        return items;
    }

    /** Gibt dem Spieler Kopien der Items; was nicht ins Inventar passt, wird gedroppt. */
    public static void gibItems(ServerPlayer player, List<ItemStack> items) {
        // Only copies are handed to the inventory, so the caller's list and stacks stay unchanged.
        for (ItemStack item : items) {
            // add leaves in the copy what did not fit, so only that rest is dropped.
            ItemStack rest = item.copy();
            if (!player.getInventory().add(rest)) {
                player.drop(rest, false);
            }
        }
    }

    // ─────────────────────────────────────────────
    // SCHILD HELPER
    // ─────────────────────────────────────────────

    public static void updateSchildText(ServerLevel level, PostSchild schild, PostSavedData data) {
        // Returns silently when the block at schild.pos is not a sign, for example after it was
        // broken.
        BlockEntity be = level.getBlockEntity(schild.pos);

        if (!(be instanceof SignBlockEntity sign)) return;

        Component line1;
        Component line2;
        Component line3;
        // Preset to empty because the default branch below sets only the first three lines.
        Component line4 = Component.literal("");

        switch (schild.typ) {
            case POST_LADEN -> {
                // The price comes from the saved config and is shown as a bare number with the
                // "Mz" suffix.
                long preis = data.config.paketPreis;
                line1 = Component.literal("PostLaden")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
                line2 = Component.literal("[ Paket senden ]")
                    .withStyle(ChatFormatting.YELLOW);
                line3 = Component.literal("Preis: " + preis + " Mz")
                    .withStyle(ChatFormatting.WHITE);
                line4 = Component.literal("Rechtsklick")
                    .withStyle(ChatFormatting.GRAY);
            }
            case POST_ABHOLUNG -> {
                // The count is read once here and fixed in the sign text until this method runs
                // again.
                int anzahl = data.getAnzahlPaketeAufgegeben();
                line1 = Component.literal("PostAbholung")
                    .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD);
                line2 = Component.literal("[ Pakete holen ]")
                    .withStyle(ChatFormatting.AQUA);
                line3 = Component.literal("Verfuegbar: " + anzahl)
                    .withStyle(ChatFormatting.WHITE);
                line4 = Component.literal("Rechtsklick")
                    .withStyle(ChatFormatting.GRAY);
            }
            case VERTEILDEPOT -> {
                // A null name becomes an empty string, both for the depot lookup and for the
                // displayed line.
                String name = schild.name != null ? schild.name : "";
                int anzahl  = data.getAnzahlPaketeImDepot(name);

                line1 = Component.literal("Verteildepot")
                    .withStyle(ChatFormatting.BLUE, ChatFormatting.BOLD);
                line2 = Component.literal(name)
                    .withStyle(ChatFormatting.WHITE);
                line3 = Component.literal("Im Depot: " + anzahl)
                    .withStyle(ChatFormatting.YELLOW);
                line4 = Component.literal("Rechtsklick")
                    .withStyle(ChatFormatting.GRAY);
            }
            case POST_JOB -> {
                // Genaue Infos auf PostJobInfo-Schild
                line1 = Component.literal("PostJob")
                    .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD);
                line2 = Component.literal("[ Job annehmen ]")
                    .withStyle(ChatFormatting.GREEN);
                line3 = Component.literal("oder kuendigen")
                    .withStyle(ChatFormatting.RED);
                line4 = Component.literal("Rechtsklick")
                    .withStyle(ChatFormatting.GRAY);
            }
            case BRIEFKASTEN -> {
                String name  = schild.name != null ? schild.name : "";
                int    anzahl = data.getAnzahlPaketeImBriefkasten(name);

                line1 = Component.literal("Briefkasten")
                    .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD);
                line2 = Component.literal(name)
                    .withStyle(ChatFormatting.WHITE);
                line3 = Component.literal("Pakete: " + anzahl)
                    .withStyle(ChatFormatting.YELLOW);
                line4 = Component.literal("Rechtsklick")
                    .withStyle(ChatFormatting.GRAY);
            }
            case POST_INFO -> {
                // Zeigt allgemeine Job-Infos
                int schluessel = 0;
                // The key count stays 0 when no chest position is set or the block there is not a
                // Container.
                if (schild.kistenPos != null) {
                    BlockEntity kisteBe = level.getBlockEntity(schild.kistenPos);
                    if (kisteBe instanceof Container kiste) {
                        for (int i = 0; i < kiste.getContainerSize(); i++) {
                            ItemStack s = kiste.getItem(i);
                            // Counts stacks, not items, whose display name starts with
                            // "Key-Post-". A renamed stack of several keys counts once.
                            if (!s.isEmpty() &&
                                    s.getHoverName().getString().startsWith("Key-Post-"))
                                schluessel++;
                        }
                    }
                }
                line1 = Component.literal("PostJobInfo")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
                line2 = Component.literal("Lohn: " + data.config.postbotenLohn + " Mz")
                    .withStyle(ChatFormatting.YELLOW);
                // Shows the number of entries in the saved postboten collection.
                line3 = Component.literal("Postboten: " + data.postboten.size())
                    .withStyle(ChatFormatting.WHITE);
                line4 = Component.literal("Schluessel: " + schluessel)
                    .withStyle(ChatFormatting.GREEN);
            }
            default -> {
                // Any other sign type shows only its display name. Lines two and three are blank,
                // and line four keeps its empty preset.
                line1 = Component.literal(schild.typ.getAnzeigeName())
                    .withStyle(ChatFormatting.WHITE);
                line2 = Component.literal("");
                line3 = Component.literal("");
            }
        }

        // Schild setzen
        var frontText = sign.getFrontText();
        // setMessage returns a new SignText instead of changing the old one, so each result must
        // be reassigned before it is written back.
        frontText = frontText.setMessage(0, line1);
        frontText = frontText.setMessage(1, line2);
        frontText = frontText.setMessage(2, line3);
        frontText = frontText.setMessage(3, line4);
        // The true flag writes the front side. The back side of the sign is left untouched.
        sign.setText(frontText, true);
        // Marks the block entity dirty so the new text is saved with the chunk.
        sign.setChanged();
        // Old and new state are the same block state. The call only pushes the changed sign data
        // to clients, and UPDATE_ALL asks for both a block update and a client send.
        level.sendBlockUpdated(schild.pos, level.getBlockState(schild.pos),
            level.getBlockState(schild.pos), Block.UPDATE_ALL);
    }

    // ─────────────────────────────────────────────
    // GELD HELPER
    // Lightman's Currency API
    // ─────────────────────────────────────────────

    private static String cachedChainId = null;

    /** Erstellt MoneyValue mit allen verfügbaren Strategien. */
    private static MoneyValue createMoneyValue(long betrag) {
        // Tries chains in a fixed order and returns the first non-empty value. The order is the
        // cached id, the "main" chain, every chain the API lists, and then a few fixed ids. Any
        // failure ends in MoneyValue.empty(), which every caller treats as "cannot pay".
        try {
            CoinAPI api = CoinAPI.getApi();
            // With no coin API available there is nothing to build a value from.
            if (api == null) return MoneyValue.empty();

            // Cache: letzte erfolgreiche ChainId direkt nutzen
            if (cachedChainId != null) {
                try {
                    ChainData chain = api.ChainData(cachedChainId);
                    if (chain != null) {
                        // An empty result counts as failure, just like null or an exception.
                        MoneyValue val = CoinValue.fromNumber(chain, betrag);
                        if (val != null && !val.isEmpty()) return val;
                    }
                } catch (Exception ignored) {}
                // Reached whenever the cached chain did not give a value, so the cache is cleared
                // before the full search runs again.
                cachedChainId = null; // Cache ungültig
            }

            // Strategie 1: main
            String mainId = "main";
            ChainData mainChain = api.ChainData(mainId);
            if (mainChain != null) {
                MoneyValue val = CoinValue.fromNumber(mainChain, betrag);
                if (val != null && !val.isEmpty()) {
                    // Remembering the id lets the next call skip the search.
                    cachedChainId = mainId;
                    return val;
                }
            }

            // Strategie 2: Alle Chains durchsuchen
            for (ChainData chain : api.AllChainData()) {
                MoneyValue val = CoinValue.fromNumber(chain, betrag);
                if (val != null && !val.isEmpty()) {
                    cachedChainId = chain.chain;
                    return val;
                }
            }

            // Strategie 3: Bekannte ChainIds probieren
            for (String chainId : new String[]{
                "lightmanscurrency:main",
                "lightmanscurrency:coin_copper",
                "main",
                "lightmanscurrency"
            }) {
                // Each fixed id has its own try, so an exception on one id does not stop the
                // remaining ones.
                try {
                    // This overload takes the chain id as a string instead of a ChainData object.
                    MoneyValue val = CoinValue.fromNumber(chainId, betrag);
                    if (val != null && !val.isEmpty()) {
                        cachedChainId = chainId;
                        return val;
                    }
                } catch (Exception ignored) {}
            }

            // No chain could express the amount.
            return MoneyValue.empty();
        } catch (Exception e) {
            return MoneyValue.empty();
        }
    }

    /** Holt das BankAccount eines Spielers. */
    private static IBankAccount getBankAccount(UUID playerUUID) {
        try {
            // A null reference or any exception gives null, which every caller treats as "no
            // account".
            BankReference ref = PlayerBankReference.of(playerUUID);
            if (ref == null) return null;
            return ref.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Zieht Geld vom Konto des Spielers ab.
     * Verwendet IBankAccount.withdrawMoney()
     */
    public static boolean zieheGeldAb(MinecraftServer server,
                                       ServerPlayer player, long betrag) {
        // A charge of 0 is paid without touching the account. Otherwise returns true only if the
        // account holds the full value and the withdrawal returned something non-empty. Accounts
        // that are missing, values that cannot be built, and exceptions all give false.
        if (betrag == 0) return true;
        try {
            IBankAccount account = getBankAccount(player.getUUID());
            if (account == null) return false;

            // The amount must become a non-empty coin value first. If no chain can express it, the
            // charge fails without touching the account.
            MoneyValue value = createMoneyValue(betrag);
            if (value == null || value.isEmpty()) return false;

            // Prüfe ob genug Geld vorhanden
            if (!account.getMoneyStorage().containsValue(value)) return false;

            // Ziehe ab
            MoneyValue withdrawn = account.withdrawMoney(value);
            // Success is judged only by the returned value being non-empty.
            return withdrawn != null && !withdrawn.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Zahlt Geld aus.
     * Verwendet IBankAccount.depositMoney()
     */
    public static void zahleLohn(MinecraftServer server,
                                  ServerPlayer player, long betrag) {
        try {
            // Every failure is silent. The caller gets no signal whether the wage was actually
            // deposited.
            IBankAccount account = getBankAccount(player.getUUID());
            if (account == null) return;

            MoneyValue value = createMoneyValue(betrag);
            if (value == null || value.isEmpty()) return;

            account.depositMoney(value);
        } catch (Exception e) {
            // Fehler ignorieren
        }
    }

    /** Zahlt Lohn an offline Spieler (per UUID). */
    public static void zahleLohnAnUUID(MinecraftServer server,
                                        UUID spielerUUID, long betrag) {
        try {
            // Works from the UUID alone, so the player does not need to be online.
            IBankAccount account = getBankAccount(spielerUUID);
            if (account == null) return;

            MoneyValue value = createMoneyValue(betrag);
            if (value == null || value.isEmpty()) return;

            account.depositMoney(value);
        } catch (Exception e) {
            // Fehler ignorieren
        }
    }

    /**
     * Prüft ob ein Spieler genug Geld hat.
     */
    public static boolean hatGenugGeld(ServerPlayer player, long betrag) {
        // Uses the same lookup and value checks as zieheGeldAb but never withdraws anything. A
        // zero amount counts as affordable.
        if (betrag == 0) return true;
        try {
            IBankAccount account = getBankAccount(player.getUUID());
            if (account == null) return false;

            MoneyValue value = createMoneyValue(betrag);
            if (value == null || value.isEmpty()) return false;

            return account.getMoneyStorage().containsValue(value);
        } catch (Exception e) {
            return false;
        }
    }

    // ─────────────────────────────────────────────
    // REGION HELPER
    // ─────────────────────────────────────────────

    /** Prüft ob ein Spieler Owner oder Mitglied der Region ist. */
    public static boolean istRegionMitglied(MinecraftServer server,
                                             ServerPlayer player, String regionName) {
        try {
            // Only the overworld's region manager is asked, so a region with this name in another
            // dimension is not found.
            RegionManager manager = RegionGuardMod.get().regionStorage()
                .getOrCreateManager(server.overworld());
            Optional<CuboidRegion> regionOpt = manager.getRegion(regionName);
            // A region that does not exist counts as "not a member".
            if (regionOpt.isEmpty()) return false;
            return regionOpt.get().isOwnerOrMember(player.getUUID());
        } catch (Exception e) {
            return false;
        }
    }

    /** Prüft ob eine Region existiert. */
    public static boolean regionExistiert(MinecraftServer server, String regionName) {
        try {
            RegionManager manager = RegionGuardMod.get().regionStorage()
                .getOrCreateManager(server.overworld());
            // Any exception while reaching the region storage also gives false.
            return manager.getRegion(regionName).isPresent();
        } catch (Exception e) {
            return false;
        }
    }

    /** Gibt den Besitzer einer Region zurück. */
    public static UUID getRegionOwner(MinecraftServer server, String regionName) {
        try {
            RegionManager manager = RegionGuardMod.get().regionStorage()
                .getOrCreateManager(server.overworld());
            Optional<CuboidRegion> regionOpt = manager.getRegion(regionName);
            // Takes the first owner in the iteration order of owners(). With several owners, which
            // one is returned depends on that collection. No owners gives null.
            return regionOpt
                .map(r -> r.owners().isEmpty() ? null : r.owners().iterator().next())
                .orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Benachrichtigt den Region-Owner (online oder offline). */
    public static void benachrichtigeRegionOwner(MinecraftServer server,
                                                   String regionName, String nachricht) {
        // Nothing happens when the region is missing or has no owner.
        UUID ownerUUID = getRegionOwner(server, regionName);
        if (ownerUUID == null) return;

        // Online owners get the message right away. Otherwise it is stored in the saved data under
        // the owner's UUID.
        ServerPlayer owner = server.getPlayerList().getPlayer(ownerUUID);
        if (owner != null) {
            owner.sendSystemMessage(Component.literal(nachricht));
        } else {
            // Offline nachricht speichern
            PostSavedData data = PostSavedData.get(server);
            data.addOfflineNachricht(ownerUUID, nachricht);
        }
    }

    // ─────────────────────────────────────────────
    // SPIELER HELPER
    // ─────────────────────────────────────────────

    public static String getSpielername(MinecraftServer server, UUID uuid) {
        // Lookup order: the online player's name, then the server's profile cache, then the first
        // eight characters of the UUID string, which is the part before the first dash.
        ServerPlayer player = server.getPlayerList().getPlayer(uuid);
        if (player != null) return player.getName().getString();
        // Versuche aus Profil-Cache
        GameProfile profile = server.getProfileCache() != null
            ? server.getProfileCache().get(uuid).orElse(null) : null;
        // The fallback keeps the result non-null even for players the server has never cached.
        return profile != null ? profile.getName() : uuid.toString().substring(0, 8);
    }

    public static String formatZeit(long millis) {
        // Uses the server's default time zone, so players in other zones see server-local times.
        LocalDateTime dt = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(millis),
            ZoneId.systemDefault());
        // Day, month, hour and minute only, without year or seconds. A time of 5 March, 14:07
        // becomes "05.03 14:07".
        return String.format("%02d.%02d %02d:%02d",
            dt.getDayOfMonth(), dt.getMonthValue(), dt.getHour(), dt.getMinute());
    }

    public static String formatStatus(PaketStatus status) {
        // The strings carry § color codes for chat. The switch has no default, so it must name
        // every PaketStatus constant, and adding a constant without a case here stops compilation.
        return switch (status) {
            case AUFGEGEBEN      -> "§eAufgegeben";
            case ABGEHOLT        -> "§6Abgeholt";
            case IM_DEPOT        -> "§bIm Depot";
            case IN_ZUSTELLUNG   -> "§aIn Zustellung";
            case ZUGESTELLT      -> "§2Zugestellt";
            case ABGELAUFEN      -> "§cAbgelaufen";
            case ABGELEHNT       -> "§4Abgelehnt";
            case WEITERGELEITET  -> "§dWeitergeleitet";
        };
    }
}
