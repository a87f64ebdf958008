/*
 * Runs the chat side of the postal system on the server: chat lines from players with an open
 * dialog are intercepted and fed step by step into sign registration, parcel posting, courier job
 * dialogs or parcel forwarding. Dialog state lives in the PostSavedData maps
 * pendingSchildErstellung, pendingPaketAufgabe and pendingWeiterleitung, keyed by player UUID;
 * each reply reads the session's step, advances or removes it, and any change to signs, parcels or
 * couriers is persisted through setDirty. Prices are derived from the stack count of the chest
 * linked to the posting sign, with nine stacks per parcel. On login, stored offline notices are
 * delivered and a courier's daily totals are reported and reset once a new day has begun.
 */
package com.valneria.events;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.data.PostSchild;
import com.valneria.data.Postbote;
import com.valneria.data.SchildTyp;
import com.valneria.util.PostHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Handhabt alle Chat-Interaktionen:
 * - Paket aufgeben (Schritt-für-Schritt im Chat)
 * - Job annehmen/kündigen/Pakete abholen
 * - Schild-Erstellung im Chat
 * - Post-Benachrichtigungen beim Login
 */
public class PostChatHandler {

    /**
     * Runs at high priority and checks the three dialog maps in a fixed order: sign creation, then
     * posting or job dialogs, then forwarding. A player in several maps at once is served only by
     * the first match, and chat from players in none of them passes through unchanged.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        UUID uuid = player.getUUID();
        MinecraftServer server = player.getServer();
        PostSavedData data = PostSavedData.get(server);
        // The message is trimmed once here, so every step handler below receives input without
        // surrounding whitespace; a reply of only spaces arrives as an empty string.
        String msg = event.getMessage().getString().trim();

        // ── Schild-Erstellung ─────────────────────────────────────────────────
        if (data.pendingSchildErstellung.containsKey(uuid)) {
            // Cancelling keeps dialog answers such as "ja" or a region name out of public chat.
            event.setCanceled(true);
            handleSchildErstellung(player, data, msg, server);
            return;
        }

        // ── Paket aufgeben / Aktionen ─────────────────────────────────────────
        if (data.pendingPaketAufgabe.containsKey(uuid)) {
            event.setCanceled(true);
            PostSavedData.PaketAufgabeSession session = data.pendingPaketAufgabe.get(uuid);

            // "abbrechen" is checked before the step switch, so it also ends the job dialogs
            // (steps 97 to 99), not only parcel posting.
            if (msg.equalsIgnoreCase("abbrechen")) {
                data.pendingPaketAufgabe.remove(uuid);
                player.sendSystemMessage(Component.literal("§c[Post] Abgebrochen."));
                return;
            }

            // Steps 0 to 4 are the posting dialog in order; 97, 98 and 99 reuse the same session
            // map for the job and pickup questions. A step value outside these cases is swallowed:
            // the message is cancelled and the session stays as it was.
            switch (session.schritt) {
                case 0 -> handleZielregionEingabe(player, data, session, msg, server);
                case 1 -> handleNotizEingabe(player, data, session, msg, server);
                case 2 -> handleExpressEingabe(player, data, session, msg, server);
                case 3 -> handleVersicherungEingabe(player, data, session, msg, server);
                case 4 -> handlePaketBestaetigung(player, data, session, msg, server);
                // Job-Sessions
                case 97 -> handleJobAnnehmen(player, data, msg, server);
                case 98 -> handleJobKuendigen(player, data, msg, server);
                case 99 -> handlePaketeAbholen(player, data, msg, server);
            }
            return;
        }

        // ── Paket weiterleiten ────────────────────────────────────────────────
        if (data.pendingWeiterleitung.containsKey(uuid)) {
            // Forwarding keeps only the parcel id per player; the chosen region is read from this
            // single reply in handleWeiterleitungRegion.
            event.setCanceled(true);
            if (msg.equalsIgnoreCase("abbrechen")) {
                data.pendingWeiterleitung.remove(uuid);
                player.sendSystemMessage(Component.literal("§c[Post] Weiterleitung abgebrochen."));
                return;
            }
            handleWeiterleitungRegion(player, data, msg, server);
            return;
        }
    }

    // ── Schild-Erstellung ────────────────────────────────────────────────────

    private void handleSchildErstellung(ServerPlayer player, PostSavedData data, String msg, MinecraftServer server) {
        UUID uuid = player.getUUID();
        PostSavedData.SchildErstellungSession session = data.pendingSchildErstellung.get(uuid);

        if (msg.equalsIgnoreCase("abbrechen")) {
            data.pendingSchildErstellung.remove(uuid);
            player.sendSystemMessage(Component.literal("§c[Post] Schild-Erstellung abgebrochen."));
            return;
        }

        // Step 0 expects the sign type number, step 1 expects a name or region for the types that
        // need one; any other step value leaves the session untouched.
        if (session.schritt == 0) {
            // Erwarte Nummer 1-6
            try {
                int nr = Integer.parseInt(msg.trim());
                // An unknown number gives a null type and falls through to the "Ungültige Nummer"
                // message below, keeping step 0 so the player can retry; non-numeric text is
                // caught as NumberFormatException with its own message.
                SchildTyp typ = SchildTyp.fromNummer(nr);
                if (typ != null) {
                    session.typ = typ;

                    // Depot and mailbox signs need a text value first, so they move to step 1 and
                    // registration waits for the next chat line.
                    if (typ == SchildTyp.VERTEILDEPOT) {
                        session.schritt = 1;
                        player.sendSystemMessage(Component.literal("§6[Post] §eDepot-Name eingeben:"));
                        return;
                    } else if (typ == SchildTyp.BRIEFKASTEN) {
                        session.schritt = 1;
                        player.sendSystemMessage(Component.literal("§6[Post] §eZugehörige Region eingeben (Regionsname):"));
                        return;
                    } else if (typ == SchildTyp.POST_LADEN || typ == SchildTyp.POST_INFO) {
                        // Kistenverknüpfung benötigt → direkt Interaktionsmodus
                        session.schritt = 2;
                        // Shop and info signs are registered at once with no name, then wait for a
                        // chest click instead of a chat reply.
                        String typName = typ == SchildTyp.POST_LADEN ? "PostLaden" : "PostJobInfo";
                        player.sendSystemMessage(Component.literal(
                                "§6[Post] §eSchild-Typ: §f" + typName + " §eregistriert."));
                        player.sendSystemMessage(Component.literal(
                                "§eKlicke jetzt die Kiste an, die verknüpft werden soll:"));
                        // Schild registrieren
                        registriereSchild(player, data, session, server, null);
                        // Neues Schild für die ausstehende Kisten-Verknüpfung vormerken
                        PostSchild neuesSchild = data.schilder.values().stream()
                                .filter(s -> s.pos.equals(session.schildPos) && session.dimension.equals(s.dimension))
                                .findFirst().orElse(null);
                        // The freshly stored sign is found again by position and dimension, and
                        // its id goes into pendingKistenVerknuepfung so the next chest click is
                        // linked to it; if no match is found, no link is pending.
                        if (neuesSchild != null) {
                            data.pendingKistenVerknuepfung.put(uuid, neuesSchild.id);
                        }
                        // The creation session ends here even though the chest link is still open,
                        // so further chat from this player is no longer intercepted for this sign.
                        data.pendingSchildErstellung.remove(uuid);
                        return;
                    } else {
                        // Übrige Typen: direkt registrieren
                        registriereSchild(player, data, session, server, null);
                        data.pendingSchildErstellung.remove(uuid);
                        player.sendSystemMessage(Component.literal(
                                "§a[Post] §f" + typ.getAnzeigeName() + " §aerfolgreich registriert!"));
                        return;
                    }
                }
                // Reached only when fromNummer returned null, since every valid type returns
                // inside the branches above.
                player.sendSystemMessage(Component.literal("§cUngültige Nummer! Bitte 1-6 eingeben:"));
            } catch (NumberFormatException e) {
                player.sendSystemMessage(Component.literal("§cBitte eine Zahl (1-6) eingeben:"));
            }
        } else if (session.schritt == 1) {
            // Name eingabe
            String name = msg.trim();
            // An empty name keeps step 1 active, so the player can just type again.
            if (name.isEmpty()) {
                player.sendSystemMessage(Component.literal("§cName darf nicht leer sein!"));
                return;
            }

            // Region prüfen für Briefkasten
            if (session.typ == SchildTyp.BRIEFKASTEN && !PostHelper.regionExistiert(server, name)) {
                // Only mailbox signs must name an existing region; a depot name is accepted as any
                // non-empty text. On failure the session stays at step 1.
                player.sendSystemMessage(Component.literal("§c[Post] Region §f" + name + " §cexistiert nicht!"));
                return;
            }

            registriereSchild(player, data, session, server, name);
            data.pendingSchildErstellung.remove(uuid);
            player.sendSystemMessage(Component.literal(
                    "§a[Post] §f" + session.typ.getAnzeigeName() + " §a\"" + name + "\" erfolgreich registriert!"));
        }
    }

    /**
     * Builds the sign record from the session's type, position and dimension plus the given name
     * (null for types without one), stores it under its id and refreshes the sign text in its
     * world.
     */
    private void registriereSchild(ServerPlayer player, PostSavedData data,
                                    PostSavedData.SchildErstellungSession session,
                                    MinecraftServer server, String name) {
        PostSchild schild = new PostSchild();
        schild.typ = session.typ;
        schild.pos = session.schildPos;
        schild.dimension = session.dimension;
        schild.name = name;

        // The sign is stored before the text update so that updateSchildText already sees it in
        // data.
        data.schilder.put(schild.id, schild);
        data.setDirty();

        // Schild-Text initialisieren
        ServerLevel level = server.overworld();
        // The session dimension is compared with the level's resource location string such as
        // "minecraft:overworld"; if none matches, the overworld chosen above is used.
        for (ServerLevel lvl : server.getAllLevels()) {
            if (lvl.dimension().location().toString().equals(session.dimension)) {
                level = lvl;
                break;
            }
        }
        PostHelper.updateSchildText(level, schild, data);
    }

    // ── Job annehmen ────────────────────────────────────────────────────────

    private void handleJobAnnehmen(ServerPlayer player, PostSavedData data, String msg, MinecraftServer server) {
        // The session is removed before the answer is checked, so any reply, including a refusal,
        // ends this dialog.
        PostSavedData.PaketAufgabeSession session = data.pendingPaketAufgabe.remove(player.getUUID());

        // Only "ja" (any case) accepts; every other word cancels.
        if (!msg.equalsIgnoreCase("ja")) {
            player.sendSystemMessage(Component.literal("§c[Post] Job-Annahme abgebrochen."));
            return;
        }

        // Finde Post-Job-Schild (aus Session oder erstes Job-Schild mit Kistenposition)
        PostSchild jobSchild = null;
        // The session can carry the id of the sign that opened the dialog; that sign is used only
        // if it still exists and has a linked chest.
        if (session != null) {
            jobSchild = data.schilder.get(session.schildId);
        }
        // Otherwise the first POST_JOB sign with a chest from getSchilderVomTyp is used instead.
        if (jobSchild == null || jobSchild.kistenPos == null) {
            jobSchild = data.getSchilderVomTyp(SchildTyp.POST_JOB).stream()
                    .filter(s -> s.kistenPos != null).findFirst().orElse(null);
        }

        // With a usable job sign, joining requires a key taken from its chest; without any such
        // sign the code falls through to plain registration further down.
        if (jobSchild != null && jobSchild.kistenPos != null) {
            ServerLevel level = null;
            for (ServerLevel lvl : server.getAllLevels()) {
                if (lvl.dimension().location().toString().equals(jobSchild.dimension)) { level = lvl; break; }
            }
            // Falls back to the overworld when the sign's dimension matches no loaded level.
            if (level == null) level = server.overworld();

            BlockEntity be = level.getBlockEntity(jobSchild.kistenPos);
            // If the block at the stored chest position no longer holds a container, joining is
            // refused and no courier is created.
            if (be instanceof Container container) {
                // Finde einen Schlüssel in der Kiste (Benennung: "Key-Post-X")
                int keySlot = -1;
                String keyName = null;
                // Scans slots in order and takes the first non-empty stack whose display name
                // starts with "Key-Post-"; the full name, e.g. "Key-Post-3", is kept as keyName.
                for (int i = 0; i < container.getContainerSize(); i++) {
                    ItemStack stack = container.getItem(i);
                    if (!stack.isEmpty()) {
                        String displayName = stack.getHoverName().getString();
                        if (displayName.startsWith("Key-Post-")) {
                            keySlot = i;
                            keyName = displayName;
                            break;
                        }
                    }
                }

                // No key in the chest means no free vehicle, so the player is not registered.
                if (keySlot == -1) {
                    player.sendSystemMessage(Component.literal("§c[Post] Keine Schlüssel verfügbar! Job kann nicht angenommen werden."));
                    return;
                }

                // Schlüssel an Spieler geben
                ItemStack keyItem = container.getItem(keySlot).copy();
                // The slot is emptied only after copying, so the player receives the whole stack
                // that was in it.
                container.setItem(keySlot, ItemStack.EMPTY);

                // If the inventory has no room the key is dropped at the player rather than lost.
                if (!player.getInventory().add(keyItem)) {
                    player.drop(keyItem, false);
                }

                // Postbote registrieren
                Postbote pb = data.getOrCreatePostbote(player.getUUID(), player.getName().getString());
                // The key's display name is stored on the courier so resigning can look for
                // exactly this item later.
                pb.schluessel = keyName;
                data.setDirty();

                player.sendSystemMessage(Component.literal("§a[Post] §fWillkommen als Postbote!"));
                player.sendSystemMessage(Component.literal("§eDu hast den Fahrzeugschlüssel §f" + keyName + " §eerhalten."));
                player.sendSystemMessage(Component.literal("§7Nutze §f[PostAbholung]§7-Schilder zum Abholen von Paketen."));
                return;
            } else {
                player.sendSystemMessage(Component.literal("§c[Post] Schlüssel-Kiste nicht gefunden!"));
                return;
            }
        }

        // Einfache Registrierung ohne Schlüssel-Kiste
        data.getOrCreatePostbote(player.getUUID(), player.getName().getString());
        // Reached only when no POST_JOB sign with a chest exists; the courier is registered
        // without a key.
        data.setDirty();
        player.sendSystemMessage(Component.literal("§a[Post] §fWillkommen als Postbote! §aNutze §f[PostAbholung]§a-Schilder zum Abholen von Paketen."));
    }

    // ── Job kündigen ────────────────────────────────────────────────────────

    private void handleJobKuendigen(ServerPlayer player, PostSavedData data, String msg, MinecraftServer server) {
        // As with joining, the session ends on any reply.
        data.pendingPaketAufgabe.remove(player.getUUID());

        if (!msg.equalsIgnoreCase("ja")) {
            player.sendSystemMessage(Component.literal("§c[Post] Kündigung abgebrochen."));
            return;
        }

        // pb can be null if the player is not a courier; the key steps are then skipped and the
        // parcel and removal steps still run.
        Postbote pb = data.postboten.get(player.getUUID());
        boolean schluesselZurueck = false;

        // Schlüssel zurückgeben: Suche den Key-Post-X im Inventar des Spielers
        if (pb != null && pb.schluessel != null) {
            // The key is matched by exact display name against the name saved at joining.
            String schluessel = pb.schluessel;
            int invSlot = -1;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.isEmpty() && stack.getHoverName().getString().equals(schluessel)) {
                    invSlot = i;
                    break;
                }
            }
            // Resigning is refused until the key is in the inventory; nothing has been changed at
            // this point, so the courier keeps the job and parcels.
            if (invSlot == -1) {
                player.sendSystemMessage(Component.literal(
                        "§c[Post] Du musst deinen Schlüssel §f" + schluessel + " §czurückgeben!"));
                player.sendSystemMessage(Component.literal("§7Lege den Schlüssel in dein Inventar und versuche es erneut."));
                return;
            }

            // Schlüssel in Kiste legen
            PostSchild jobSchild = data.getSchilderVomTyp(SchildTyp.POST_JOB).stream()
                    .filter(s -> s.kistenPos != null).findFirst().orElse(null);
            // The key goes back to the first POST_JOB sign with a chest, which is not necessarily
            // the sign it was taken from; without such a sign the key stays with the player and
            // schluesselZurueck stays false.
            if (jobSchild != null) {
                ServerLevel level = null;
                for (ServerLevel lvl : server.getAllLevels()) {
                    if (lvl.dimension().location().toString().equals(jobSchild.dimension)) { level = lvl; break; }
                }
                if (level == null) level = server.overworld();
                BlockEntity be = level.getBlockEntity(jobSchild.kistenPos);
                // The flag is set as soon as the chest exists, even if the key ends up dropped
                // below because the chest is full.
                if (be instanceof Container container) {
                    schluesselZurueck = true;
                    ItemStack keyItem = player.getInventory().getItem(invSlot).copy();
                    player.getInventory().setItem(invSlot, ItemStack.EMPTY);
                    // The key is removed from the inventory first and then offered to the chest;
                    // legeItemsInKiste returns what did not fit.
                    List<ItemStack> rest = PostHelper.legeItemsInKiste(level, jobSchild.kistenPos,
                            Collections.singletonList(keyItem));
                    // Any leftover means the chest had no room, so the key copy is dropped at the
                    // player's position.
                    if (!rest.isEmpty()) {
                        player.drop(keyItem, false);
                        player.sendSystemMessage(Component.literal("§e[Post] Schlüssel-Kiste voll – Schlüssel wurde gedroppt."));
                    }
                }
            }
        }

        // Pakete zurückgeben (alle aktiven Pakete des Postboten)
        List<Paket> aktiv = data.getPaketeVonPostbote(player.getUUID());
        if (!aktiv.isEmpty()) {
            for (Paket p : aktiv) {
                // Picked-up parcels go back to the posting queue as AUFGEGEBEN; parcels already
                // out for delivery go to IM_DEPOT with depot "Unbekannt". Other statuses keep
                // their courier reference unchanged.
                if (p.status == PaketStatus.ABGEHOLT) {
                    p.status = PaketStatus.AUFGEGEBEN; // zurück in die Queue
                    p.postbote = null;
                    p.addVerlauf("Zurückgegeben (Postbote hat Job gekündigt)");
                } else if (p.status == PaketStatus.IN_ZUSTELLUNG) {
                    // "Unbekannt" is stored as the depot name because the actual depot is not
                    // known here.
                    p.status = PaketStatus.IM_DEPOT;
                    p.postbote = null;
                    p.aktuellesDepot = "Unbekannt";
                    p.addVerlauf("Zurückgegeben ins Depot (Postbote hat Job gekündigt)");
                }
            }
        }

        // The courier entry is removed after the parcels are released, so getPaketeVonPostbote
        // above still found them.
        data.postboten.remove(player.getUUID());
        data.setDirty();

        player.sendSystemMessage(Component.literal("§6[Post] §eDu hast den Postboten-Job gekündigt."));
        // schluesselZurueck can only be true when pb was non-null, so pb.schluessel is safe to
        // read here.
        if (schluesselZurueck) {
            player.sendSystemMessage(Component.literal("§7Schlüssel §f" + pb.schluessel + " §7wurde zurückgegeben."));
        }
    }

    // ── Pakete abholen ──────────────────────────────────────────────────────

    private void handlePaketeAbholen(ServerPlayer player, PostSavedData data, String msg, MinecraftServer server) {
        // The pickup question is one-shot; the session is removed whatever the answer.
        data.pendingPaketAufgabe.remove(player.getUUID());

        // Both "ja" and "abholen" confirm, ignoring case.
        if (!msg.equalsIgnoreCase("ja") && !msg.equalsIgnoreCase("abholen")) {
            player.sendSystemMessage(Component.literal("§c[Post] Abholung abgebrochen."));
            return;
        }

        // Verfügbare (aufgegebene) Pakete
        List<Paket> verfuegbar = data.getPaketeAufgegeben();
        // postbotenLimit caps the parcels one courier may carry at once; a value of 0 or less
        // means no cap, so every queued parcel can be taken.
        int limit = data.config.postbotenLimit;
        int aktiv = data.getPaketeVonPostbote(player.getUUID()).size();
        // With a cap, free room is limit minus parcels already held. Example: limit 5, 3 held, 10
        // queued gives min(10, 5 − 3) = 2 parcels taken.
        int maxNehmen = limit > 0 ? Math.min(verfuegbar.size(), limit - aktiv) : verfuegbar.size();

        // Also hit when the queue is empty, since maxNehmen is then 0 and the same "no room"
        // message is shown.
        if (maxNehmen <= 0) {
            player.sendSystemMessage(Component.literal("§c[Post] Kein Platz für weitere Pakete!"));
            return;
        }

        int aufgenommen = 0;
        // Parcels are taken from the front of the list returned by getPaketeAufgegeben, in that
        // list's order.
        for (int i = 0; i < maxNehmen; i++) {
            Paket p = verfuegbar.get(i);
            p.status = PaketStatus.ABGEHOLT;
            p.postbote = player.getUUID();
            p.letzteAktion = System.currentTimeMillis();
            p.addVerlauf("Abgeholt von " + player.getName().getString());
            aufgenommen++;
        }

        data.setDirty();
        player.sendSystemMessage(Component.literal(
                "§a[Post] §f" + aufgenommen + " §aPaket(e) abgeholt! Bringe sie zum Verteildepot."));
    }

    // ── Paket aufgeben (Schritt 0 → 4) ──────────────────────────────────────

    private void handleZielregionEingabe(ServerPlayer player, PostSavedData data,
                                          PostSavedData.PaketAufgabeSession session,
                                          String msg, MinecraftServer server) {
        // Region validieren
        String region = msg.trim();
        // An unknown region keeps step 0, so the player is asked again without restarting.
        if (!PostHelper.regionExistiert(server, region)) {
            player.sendSystemMessage(Component.literal(
                    "§c[Post] Region §f" + region + " §cexistiert nicht! Bitte erneut eingeben:"));
            return;
        }
        // Only a validated region is stored, and the dialog then moves to the note step.
        session.zielRegion = region;
        session.schritt = 1;
        player.sendSystemMessage(Component.literal("§6[Post] §eZielregion: §f" + region));
        player.sendSystemMessage(Component.literal("§eOptionale Notiz eingeben (oder §fkeine§e für keine Notiz):"));
    }

    private void handleNotizEingabe(ServerPlayer player, PostSavedData data,
                                     PostSavedData.PaketAufgabeSession session,
                                     String msg, MinecraftServer server) {
        // "keine" or an empty reply means no note; longer notes are cut to the first 100
        // characters.
        if (!msg.equalsIgnoreCase("keine") && !msg.isEmpty()) {
            session.notiz = msg.length() > 100 ? msg.substring(0, 100) : msg;
        } else {
            session.notiz = "";
        }
        session.schritt = 2;

        // Schild-Position für Paket-Zählung
        PostSchild schild = data.schilder.get(session.schildId);
        // The chest's dimension is looked up to count its stacks; if the sign is gone the count is
        // 0 and the prices shown are 0.
        ServerLevel level = server.overworld();
        for (ServerLevel lvl : server.getAllLevels()) {
            if (schild != null && lvl.dimension().location().toString().equals(schild.dimension)) {
                level = lvl; break;
            }
        }
        int stacks = schild != null ? PostHelper.zaehleStacks(level, schild.kistenPos) : 0;
        // Nine stacks fit one parcel, rounded up: 20 stacks give ceil(20 / 9.0) = 3 parcels.
        int pakete = (int) Math.ceil(stacks / 9.0);
        // Express multiplies the base price. Example: 3 parcels, paketPreis 10, expressAufpreis 2
        // give 60 express versus 30 normal.
        long expressPreis = pakete * data.config.paketPreis * data.config.expressAufpreis;
        long normalPreis = pakete * data.config.paketPreis;

        player.sendSystemMessage(Component.literal(
                "§6[Post] §eExpress-Versand? (§f" + expressPreis + " §eMünzen statt §f" + normalPreis + "§e)"));
        player.sendSystemMessage(Component.literal("§7Tippe §fja §7oder §fnein§7:"));
    }

    private void handleExpressEingabe(ServerPlayer player, PostSavedData data,
                                       PostSavedData.PaketAufgabeSession session,
                                       String msg, MinecraftServer server) {
        // Anything other than "ja" counts as no express; there is no re-prompt for unclear
        // answers.
        session.express = msg.equalsIgnoreCase("ja");
        session.schritt = 3;

        PostSchild schild = data.schilder.get(session.schildId);
        ServerLevel level = server.overworld();
        for (ServerLevel lvl : server.getAllLevels()) {
            if (schild != null && lvl.dimension().location().toString().equals(schild.dimension)) {
                level = lvl; break;
            }
        }
        int stacks = schild != null ? PostHelper.zaehleStacks(level, schild.kistenPos) : 0;
        int pakete = (int) Math.ceil(stacks / 9.0);
        // The chest is recounted here rather than taken from the previous step, so the price
        // follows any change to the chest in between.
        long basisPreis = pakete * data.config.paketPreis * (session.express ? data.config.expressAufpreis : 1);
        // Insurance is a percentage of the base price, truncated by the cast: base 60 at
        // versicherungAufpreis 15 gives 9.
        long versicherungsPreis = (long)(basisPreis * data.config.versicherungAufpreis / 100.0);

        player.sendSystemMessage(Component.literal(
                "§6[Post] §eVersicherung? (§f+" + versicherungsPreis
                + " §eMünzen – Items werden bei Ablauf zurückgegeben)"));
        player.sendSystemMessage(Component.literal("§7Tippe §fja §7oder §fnein§7:"));
    }

    private void handleVersicherungEingabe(ServerPlayer player, PostSavedData data,
                                            PostSavedData.PaketAufgabeSession session,
                                            String msg, MinecraftServer server) {
        // As with express, any reply but "ja" means no insurance.
        session.versichert = msg.equalsIgnoreCase("ja");
        session.schritt = 4;

        // Zusammenfassung berechnen
        PostSchild schild = data.schilder.get(session.schildId);
        ServerLevel level = server.overworld();
        for (ServerLevel lvl : server.getAllLevels()) {
            if (schild != null && lvl.dimension().location().toString().equals(schild.dimension)) {
                level = lvl; break;
            }
        }
        int stacks = schild != null ? PostHelper.zaehleStacks(level, schild.kistenPos) : 0;
        int paketAnzahl = (int) Math.ceil(stacks / 9.0);
        long basisPreis = paketAnzahl * data.config.paketPreis * (session.express ? data.config.expressAufpreis : 1);
        // The insurance share is added only when chosen. Example: base 60, 15 % insured gives a
        // total of 69.
        long versicherungsPreis = session.versichert ? (long)(basisPreis * data.config.versicherungAufpreis / 100.0) : 0;
        long gesamtPreis = basisPreis + versicherungsPreis;

        player.sendSystemMessage(Component.literal("§6═══ Paket-Zusammenfassung ═══"));
        player.sendSystemMessage(Component.literal("§eZielregion: §f" + session.zielRegion));
        if (!session.notiz.isEmpty()) {
            player.sendSystemMessage(Component.literal("§eNotiz: §f" + session.notiz));
        }
        player.sendSystemMessage(Component.literal("§eAnzahl Pakete: §f" + paketAnzahl + " §7(" + stacks + " Stacks)"));
        player.sendSystemMessage(Component.literal("§eExpress: §f" + (session.express ? "Ja" : "Nein")));
        player.sendSystemMessage(Component.literal("§eVersicherung: §f" + (session.versichert ? "Ja" : "Nein")));
        player.sendSystemMessage(Component.literal("§eGesamtpreis: §f" + gesamtPreis + " §eMünzen"));
        player.sendSystemMessage(Component.literal("§7Tippe §fja §7zum Bestätigen oder §fabbrechen§7:"));
    }

    private void handlePaketBestaetigung(ServerPlayer player, PostSavedData data,
                                          PostSavedData.PaketAufgabeSession session,
                                          String msg, MinecraftServer server) {
        // Any reply other than "ja" ends posting here; "abbrechen" itself is already caught in
        // onChat.
        if (!msg.equalsIgnoreCase("ja")) {
            data.pendingPaketAufgabe.remove(player.getUUID());
            player.sendSystemMessage(Component.literal("§c[Post] Paket-Aufgabe abgebrochen."));
            return;
        }

        // Schild und Kiste leeren
        PostSchild schild = data.schilder.get(session.schildId);
        // The sign or its chest link may have vanished since the dialog began, so both are checked
        // before anything is removed from the world.
        if (schild == null || schild.kistenPos == null) {
            data.pendingPaketAufgabe.remove(player.getUUID());
            player.sendSystemMessage(Component.literal("§c[Post] Fehler: Schild oder Kiste nicht gefunden!"));
            return;
        }

        ServerLevel level = server.overworld();
        for (ServerLevel lvl : server.getAllLevels()) {
            if (lvl.dimension().location().toString().equals(schild.dimension)) { level = lvl; break; }
        }

        // Alle Items aus der Kiste nehmen
        List<ItemStack> alleItems = PostHelper.leereKiste(level, schild.kistenPos);
        // leereKiste has taken the items out; an empty result ends the dialog with nothing
        // charged.
        if (alleItems.isEmpty()) {
            data.pendingPaketAufgabe.remove(player.getUUID());
            player.sendSystemMessage(Component.literal("§c[Post] Die Kiste ist leer!"));
            return;
        }

        // The charged price is based on the items actually removed now, not on the counts in the
        // summary, so it can differ if the chest changed since then.
        int paketAnzahl = (int) Math.ceil(alleItems.size() / 9.0);
        long basisPreis = paketAnzahl * data.config.paketPreis * (session.express ? data.config.expressAufpreis : 1);
        long versicherungsPreis = session.versichert ? (long)(basisPreis * data.config.versicherungAufpreis / 100.0) : 0;
        long gesamtPreis = basisPreis + versicherungsPreis;

        // Geld abziehen
        if (!PostHelper.zieheGeldAb(server, player, gesamtPreis)) {
            // Items zurücklegen
            PostHelper.legeItemsInKiste(level, schild.kistenPos, alleItems);
            // When payment fails, the removed items have already been put back into the chest
            // before the dialog ends.
            data.pendingPaketAufgabe.remove(player.getUUID());
            player.sendSystemMessage(Component.literal(
                    "§c[Post] Nicht genug Geld! Benötigt: §f" + gesamtPreis + " §cMünzen."));
            return;
        }

        // Pakete erstellen (je max 9 Stacks)
        int erstelltePakete = 0;
        // The items are cut into parcels of up to nine stacks each: 20 stacks give parcels of 9, 9
        // and 2.
        for (int i = 0; i < alleItems.size(); i += 9) {
            // subList is a view on alleItems; the copy into a new ArrayList below gives each
            // parcel its own list.
            List<ItemStack> paketItems = alleItems.subList(i, Math.min(i + 9, alleItems.size()));
            Paket paket = new Paket();
            paket.absender = player.getUUID();
            paket.zielRegion = session.zielRegion;
            paket.items = new ArrayList<>(paketItems);
            paket.notiz = session.notiz;
            paket.express = session.express;
            paket.versichert = session.versichert;
            paket.addVerlauf("Aufgegeben von " + player.getName().getString() + " an PostLaden");
            data.pakete.put(paket.id, paket);
            erstelltePakete++;
        }

        // Daily totals count parcels, not postings, and add the full price including express and
        // insurance.
        data.gesamtPaketeHeute += erstelltePakete;
        data.gesamtUmsatzHeute += gesamtPreis;
        data.setDirty();

        // Alle Paket-Laden-Schilder aktualisieren
        for (PostSchild s : data.getSchilderVomTyp(SchildTyp.POST_LADEN)) {
            // Each shop and pickup sign's text is refreshed in the level whose dimension id
            // matches; signs in an unloaded or unknown dimension are skipped.
            for (ServerLevel lvl : server.getAllLevels()) {
                if (lvl.dimension().location().toString().equals(s.dimension)) {
                    PostHelper.updateSchildText(lvl, s, data);
                    break;
                }
            }
        }
        // Abhol-Schilder aktualisieren
        for (PostSchild s : data.getSchilderVomTyp(SchildTyp.POST_ABHOLUNG)) {
            for (ServerLevel lvl : server.getAllLevels()) {
                if (lvl.dimension().location().toString().equals(s.dimension)) {
                    PostHelper.updateSchildText(lvl, s, data);
                    break;
                }
            }
        }

        // The session is removed only after success; the failure paths above remove it themselves.
        data.pendingPaketAufgabe.remove(player.getUUID());

        // Paket-IDs für Antwort sammeln
        List<Paket> neuePakete = data.getPaketeVonAbsender(player.getUUID()).stream()
                .filter(p -> p.status == PaketStatus.AUFGEGEBEN)
                .sorted((a, b) -> Long.compare(b.zeitstempel, a.zeitstempel))
                .limit(erstelltePakete)
                .collect(Collectors.toList());

        // The IDs listed below are the newest AUFGEGEBEN parcels of this sender by timestamp,
        // limited to the number just created.
        player.sendSystemMessage(Component.literal(
                "§a[Post] §f" + erstelltePakete + " §aPaket(e) aufgegeben! "
                + "Bezahlt: §f" + gesamtPreis + " §aMünzen."));

        if (!neuePakete.isEmpty()) {
            StringBuilder ids = new StringBuilder("§7Paket-IDs: ");
            for (int i = 0; i < neuePakete.size(); i++) {
                if (i > 0) ids.append("§7, ");
                ids.append("§f#").append(neuePakete.get(i).kurzId());
            }
            player.sendSystemMessage(Component.literal(ids.toString()));
        }

        // Klickbaren Tracking-Link senden
        MutableComponent trackingLink = Component.literal("§a[Post] §7Tracking: ")
                .append(Component.literal("§e[/post status klicken]")
                        .withStyle(style -> style
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/post status"))
                                .withUnderlined(true)));
        // The tracking line runs "/post status" when clicked.
        player.sendSystemMessage(trackingLink);
    }

    // ── Weiterleitung-Region-Eingabe ─────────────────────────────────────────

    private void handleWeiterleitungRegion(ServerPlayer player, PostSavedData data,
                                            String msg, MinecraftServer server) {
        // The pending entry is removed before validation, so an unknown region or failed payment
        // ends forwarding and it has to be started again.
        UUID paketId = data.pendingWeiterleitung.get(player.getUUID());
        data.pendingWeiterleitung.remove(player.getUUID());

        // Guards a missing map value; with no parcel id the reply is ignored silently.
        if (paketId == null) return;
        Paket paket = data.pakete.get(paketId);
        if (paket == null) {
            player.sendSystemMessage(Component.literal("§c[Post] Paket nicht gefunden!"));
            return;
        }

        String neueRegion = msg.trim();
        // The region must exist before any money is taken.
        if (!PostHelper.regionExistiert(server, neueRegion)) {
            player.sendSystemMessage(Component.literal(
                    "§c[Post] Region §f" + neueRegion + " §cexistiert nicht!"));
            return;
        }

        // Kosten (halber Paketpreis für Weiterleitung)
        long kosten = data.config.paketPreis / 2;

        // Forwarding costs half the parcel price with integer division: paketPreis 15 gives 7. If
        // payment fails, the parcel is left unchanged.
        if (!PostHelper.zieheGeldAb(server, player, kosten)) {
            player.sendSystemMessage(Component.literal(
                    "§c[Post] Nicht genug Geld! Weiterleitungskosten: §f" + kosten + " §cMünzen."));
            return;
        }

        // Paket umleiten
        String alteRegion = paket.zielRegion;
        // The old region is kept only for the history text.
        paket.zielRegion = neueRegion;
        // Only IM_DEPOT with aktuellesDepot "Rueckgabe" is kept once this method returns.
        // WEITERGELEITET is set only while the history entry is added.
        paket.status = PaketStatus.WEITERGELEITET;
        paket.addVerlauf("Weitergeleitet von " + player.getName().getString() + ": "
                + alteRegion + " → " + neueRegion);
        paket.status = PaketStatus.IM_DEPOT;
        paket.aktuellesDepot = "Rueckgabe";
        data.setDirty();

        player.sendSystemMessage(Component.literal(
                "§a[Post] Paket §f#" + paket.kurzId() + " §aweitergeleitet nach §f" + neueRegion
                + "§a! Kosten: §f" + kosten + " §aMünzen."));
    }

    // ── Login-Benachrichtigungen ─────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players have saved post data, so other entities are ignored, as is a
        // player with no server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.getServer();
        if (server == null) return;
        PostSavedData data = PostSavedData.get(server);

        // Offline notices are read and cleared in one call, so each is shown on one login only.
        List<String> nachrichten = data.getAndClearOfflineNachrichten(player.getUUID());
        if (!nachrichten.isEmpty()) {
            player.sendSystemMessage(Component.literal(
                    "§6[Post] §eDu hast §f" + nachrichten.size() + " §ePost-Benachrichtigung(en):"));
            for (String n : nachrichten) {
                player.sendSystemMessage(Component.literal(n));
            }
        }

        // Tages-Report für Postboten
        if (data.istPostbote(player.getUUID())) {
            Postbote pb = data.postboten.get(player.getUUID());
            // The report is shown only if the courier delivered at least one parcel in the
            // recorded period.
            if (pb != null && pb.tagesPakete > 0) {
                // Dividing epoch milliseconds by 86 400 000 gives whole UTC days since the epoch,
                // so a report appears once the stored day is behind the current one.
                long heute = System.currentTimeMillis() / 86400000L;
                long letzterTag = pb.letzterTag / 86400000L;
                // After showing, the totals are reset and the day is stamped with now, so the same
                // totals are not reported twice.
                if (heute > letzterTag) {
                    player.sendSystemMessage(Component.literal(
                            "§6[Post] §eDeine gestrige Leistung: §f" + pb.tagesPakete
                            + " §ePakete zugestellt | Verdient: §f" + pb.tagesVerdienst + " §eMünzen"));
                    // Zurücksetzen nach dem Anzeigen
                    pb.tagesPakete = 0;
                    pb.tagesVerdienst = 0;
                    pb.letzterTag = System.currentTimeMillis();
                    data.setDirty();
                }
            }
        }
    }
}
