/*
 * Handles server-side right-clicks on blocks for the postal system kept in PostSavedData. A
 * pending chest link for the player is completed first, and any container block counts as the
 * target. Otherwise the handler looks up a registered post sign at the clicked position and
 * dimension, and performs an operator's pending sign removal if one is queued. If not, it
 * dispatches by sign type. The handlers move parcels through the statuses AUFGEGEBEN, ABGEHOLT,
 * IM_DEPOT, IN_ZUSTELLUNG, ZUGESTELLT and ABGELAUFEN, and call setDirty after each change.
 * Per-player pending maps carry multi-click and chat-prompt steps between events.
 */
package com.valneria.events;

import com.valneria.data.Depot;
import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.data.PostSchild;
import com.valneria.data.Postbote;
import com.valneria.util.PostHelper;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Has no fields; every handler works on the PostSavedData fetched for the current event, so all
 * state lives in that saved data.
 */
public class PostSignHandler {

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        // Client-side copies of the event have no ServerPlayer, so they stop here and only the
        // server mutates data.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // RightClickBlock fires once per hand, so filtering to the main hand keeps a single click
        // from being handled twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        ServerLevel level = (ServerLevel) event.getLevel();
        BlockPos pos = event.getPos();
        PostSavedData data = PostSavedData.get(level.getServer());

        // ── Kisten-Verknüpfung aus der Schild-Erstellung ──────
        PostSchild wartend = data.schilder.get(data.pendingKistenVerknuepfung.get(player.getUUID()));
        // A pending link wins over all sign logic. Clicking any block whose entity is a Container
        // binds it to the waiting sign. Clicking a non-container falls through and leaves the link
        // pending.
        if (wartend != null && level.getBlockEntity(pos) instanceof Container) {
            wartend.kistenPos = pos;
            data.pendingKistenVerknuepfung.remove(player.getUUID());
            data.setDirty();
            PostHelper.updateSchildText(level, wartend, data);
            player.sendSystemMessage(Component.literal("§a[Post] Kiste §f" + pos.getX() + "," + pos.getY() + "," + pos.getZ()
                + " §averknüpft mit §f" + wartend.typ.getAnzeigeName()));
            // Cancelling here keeps the clicked chest from also opening its inventory.
            event.setCanceled(true);
            return;
        }

        // Prüfe ob es ein Schild ist
        if (!(level.getBlockEntity(pos) instanceof SignBlockEntity)) return;

        String dim = level.dimension().location().toString();
        // Signs are keyed by position plus dimension id, so identical coordinates in another
        // dimension do not match.
        Optional<PostSchild> schildOpt = data.getSchildAnPos(pos, dim);
        if (schildOpt.isEmpty()) return;

        PostSchild schild = schildOpt.get();
        // The event is cancelled as soon as the sign is a registered post sign, before any handler
        // runs. Early returns in the handlers therefore still suppress the normal sign
        // interaction.
        event.setCanceled(true);

        // ── OP-Entfernen-Prüfung ──────────────────────────
        if (data.pendingSchildEntfernen.containsKey(player.getUUID()) && player.hasPermissions(2)) {
            data.pendingSchildEntfernen.remove(player.getUUID());
            String typName = schild.typ.getAnzeigeName();
            String nameAnzeige = (schild.name != null && !schild.name.isEmpty())
                ? " \"" + schild.name + "\"" : "";
            data.schilder.remove(schild.id);
            data.setDirty();
            player.sendSystemMessage(Component.literal("§a[Post] §fSchild §e" + typName + nameAnzeige + " §aerfolgreich entfernt!"));
            return;
        }

        // Exactly one handler runs per click, chosen by the sign's type.
        switch (schild.typ) {
            case POST_LADEN    -> handlePostLaden(player, schild, data, level);
            case POST_ABHOLUNG -> handlePostAbholung(player, schild, data, level);
            case VERTEILDEPOT  -> handleVerteildepot(player, schild, data, level);
            case POST_JOB      -> handlePostJob(player, schild, data, level);
            case BRIEFKASTEN   -> handleBriefkasten(player, schild, data, level);
            case POST_INFO     -> handlePostInfo(player, schild, data, level);
        }
    }

    // ── POST LADEN ────────────────────────────────────────
    private void handlePostLaden(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        // Postboten die hier klicken wollen stattdessen zur PostAbholung
        if (data.istPostbote(player.getUUID())) {
            // Postboten are turned away here, so they cannot post parcels from this sign.
            player.sendSystemMessage(Component.literal("§6[Post] §eNutze das §f[PostAbholung]§e-Schild zum Abholen von Paketen."));
            return;
        }

        if (schild.kistenPos == null) {
            player.sendSystemMessage(Component.literal("§c[Post] Dieses PostLaden-Schild hat keine verknüpfte Kiste!"));
            return;
        }
        if (!PostHelper.kistenHatItems(level, schild.kistenPos)) {
            player.sendSystemMessage(Component.literal("§c[Post] Die Kiste ist leer! Lege zuerst Items hinein."));
            return;
        }
        // Paket zusammenstellen — Schild-ID merken
        data.pendingPaketAufgabe.put(player.getUUID(), new PostSavedData.PaketAufgabeSession(schild.id));
        int stacks = PostHelper.zaehleStacks(level, schild.kistenPos);
        // One parcel holds up to nine stacks, rounded up: 10 stacks gives ceil(10/9.0) = 2
        // parcels, 18 gives 2, 19 gives 3.
        int pakete = (int) Math.ceil(stacks / 9.0);
        // The base price scales with the parcel count, so 2 parcels at paketPreis 50 shows 100.
        long preis = pakete * data.config.paketPreis;
        player.sendSystemMessage(Component.literal("§6[Post] §eKiste enthält §f" + stacks + " Stacks §e→ §f" + pakete + " Paket(e)"));
        player.sendSystemMessage(Component.literal("§eGrundpreis: §f" + preis + " Münzen"));
        player.sendSystemMessage(Component.literal("§eZielregion eingeben (Regionsname):"));
    }

    // ── POST ABHOLUNG ─────────────────────────────────────
    private void handlePostAbholung(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        if (!data.istPostbote(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§c[Post] Nur Postboten dürfen hier Pakete abholen!"));
            return;
        }
        // Paketlimit prüfen
        int aktiv = data.getPaketeVonPostbote(player.getUUID()).size();
        // A limit of 0 or less disables the cap. Otherwise every parcel the lookup returns for
        // this Postbote counts against it, whatever its status.
        if (data.config.postbotenLimit > 0 && aktiv >= data.config.postbotenLimit) {
            player.sendSystemMessage(Component.literal("§c[Post] Du trägst bereits " + aktiv + "/" + data.config.postbotenLimit + " Pakete!"));
            return;
        }
        List<Paket> verfuegbar = data.getPaketeAufgegeben();
        if (verfuegbar.isEmpty()) {
            player.sendSystemMessage(Component.literal("§6[Post] §eKeine Pakete zum Abholen vorhanden."));
            return;
        }
        // Prüfen ob Spieler schon im Abholungs-Modus ist (zweiter Klick bestätigt)
        PostSavedData.PaketAufgabeSession existing = data.pendingPaketAufgabe.get(player.getUUID());
        // Only schritt 99 confirms, and the sign id in the session is not compared. A PostJob or
        // PostLaden click in between replaces the session, so the next click here shows the list
        // again.
        if (existing != null && existing.schritt == 99) {
            int limit = data.config.postbotenLimit;
            // Takes the first parcels in list order up to the free slots. For example, limit 5, 2
            // carried and 7 waiting gives min(7, 3) = 3; with no limit all 7 are taken.
            int maxNehmen = limit > 0 ? Math.min(verfuegbar.size(), limit - aktiv) : verfuegbar.size();
            int aufgenommen = 0;
            for (int i = 0; i < maxNehmen; i++) {
                Paket p = verfuegbar.get(i);
                p.status = PaketStatus.ABGEHOLT;
                p.postbote = player.getUUID();
                p.letzteAktion = System.currentTimeMillis();
                p.addVerlauf("Abgeholt von " + player.getName().getString());
                aufgenommen++;
            }
            // The session is cleared so the next click starts over with a new listing.
            data.pendingPaketAufgabe.remove(player.getUUID());
            data.setDirty();
            PostHelper.updateSchildText(level, schild, data);
            player.sendSystemMessage(Component.literal("§a[Post] §f" + aufgenommen + " §aPaket(e) abgeholt! Bringe sie zum Verteildepot."));
            return;
        }
        // Erster Klick — Liste anzeigen + Bestätigung anfordern
        player.sendSystemMessage(Component.literal("§6[Post] §e" + verfuegbar.size() + " Paket(e) verfügbar:"));
        // At most ten parcels are listed. With 13 waiting, ten lines are shown plus "... und 3
        // weitere", but the confirming click takes all of them within the limit.
        int anzeige = Math.min(verfuegbar.size(), 10);
        for (int i = 0; i < anzeige; i++) {
            Paket p = verfuegbar.get(i);
            String express = p.express ? " §c[EXPRESS]" : "";
            player.sendSystemMessage(Component.literal("§7#" + p.kurzId() + " §f→ §e" + p.zielRegion + " §7(" + p.items.size() + " Stacks)" + express));
        }
        if (verfuegbar.size() > 10) {
            player.sendSystemMessage(Component.literal("§7... und " + (verfuegbar.size() - 10) + " weitere"));
        }
        player.sendSystemMessage(Component.literal("§a[Post] §eNochmal klicken zum Abholen aller Pakete."));
        // A double-brace anonymous subclass sets schritt to 99 on the new session; this is the
        // marker that the branch above checks on the next click.
        data.pendingPaketAufgabe.put(player.getUUID(), new PostSavedData.PaketAufgabeSession(schild.id) {{ schritt = 99; }});
    }

    // ── VERTEILDEPOT ──────────────────────────────────────
    private void handleVerteildepot(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        if (!data.istPostbote(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§c[Post] Nur Postboten dürfen das Verteildepot nutzen!"));
            return;
        }
        // The sign's name serves as the depot key, both for the parcel lookup and for the depots
        // map.
        String depotName = schild.name;
        List<Paket> meineAbgeholten = data.getPaketeVonPostbote(player.getUUID()).stream()
            .filter(p -> p.status == PaketStatus.ABGEHOLT).collect(Collectors.toList());
        List<Paket> imDepot = data.getPaketeImDepot(depotName);

        // The depot works in two modes. A Postbote carrying any ABGEHOLT parcels drops all of them
        // off; only one with none takes parcels out for delivery.
        if (meineAbgeholten.isEmpty()) {
            // Depot leeren — zuständige Pakete priorisieren
            if (imDepot.isEmpty()) {
                player.sendSystemMessage(Component.literal("§6[Post] Depot §f" + depotName + " §eist leer."));
                return;
            }

            // Paketlimit des Postboten prüfen
            int aktiv = data.getPaketeVonPostbote(player.getUUID()).size();
            // A limit of 0 turns into Integer.MAX_VALUE, so the loop below is bounded only by the
            // parcels in the depot.
            int verfuegbarSlots = data.config.postbotenLimit > 0
                ? data.config.postbotenLimit - aktiv : Integer.MAX_VALUE;
            if (verfuegbarSlots <= 0) {
                player.sendSystemMessage(Component.literal("§c[Post] Du hast kein Platz mehr für weitere Pakete!"));
                return;
            }

            // Zuständigkeitsprüfung — Pakete für dieses Depot zuerst
            Depot depot = data.depots.get(depotName);
            // Parcels the depot is responsible for come first, and express parcels lead within
            // each group. If no Depot entry exists under this name, no parcel counts as the
            // depot's, so only the express flag orders them. List.sort is stable, so equal parcels
            // keep their lookup order.
            imDepot.sort((a, b) -> {
                boolean aZust = depot != null && depot.istZustaendig(a.zielRegion);
                boolean bZust = depot != null && depot.istZustaendig(b.zielRegion);
                if (aZust && !bZust) return -1;
                if (!aZust && bZust) return 1;
                // Express zuerst
                if (a.express && !b.express) return -1;
                if (!a.express && b.express) return 1;
                return 0;
            });

            int aufgenommen = 0;
            for (Paket p : imDepot) {
                // Parcels are taken from the front of the sorted list, so the slot limit drops the
                // non-responsible and non-express ones first.
                if (aufgenommen >= verfuegbarSlots) break;
                p.status = PaketStatus.IN_ZUSTELLUNG;
                p.postbote = player.getUUID();
                // Clearing aktuellesDepot detaches the parcel from this depot along with the
                // status change to IN_ZUSTELLUNG.
                p.aktuellesDepot = null;
                p.letzteAktion = System.currentTimeMillis();
                p.addVerlauf("Aufgenommen von " + player.getName().getString() + " aus Depot " + depotName);
                aufgenommen++;
            }
            data.setDirty();
            PostHelper.updateSchildText(level, schild, data);

            player.sendSystemMessage(Component.literal("§a[Post] §f" + aufgenommen + " §aPaket(e) aufgenommen. Zugestellt werden:"));
            // Zuständigkeitshinweise anzeigen
            for (int i = 0; i < Math.min(aufgenommen, 5); i++) {
                // Indices below aufgenommen are exactly the parcels just taken, because the loop
                // consumed the sorted list from its start.
                Paket p = imDepot.get(i);
                boolean zust = depot != null && depot.istZustaendig(p.zielRegion);
                player.sendSystemMessage(Component.literal(
                    "§7#" + p.kurzId() + " → §e" + p.zielRegion +
                    (zust ? " §a✓" : " §c⚠ anderes Depot")));
            }
            return;
        }

        // Pakete ins Depot ablegen
        for (Paket p : meineAbgeholten) {
            p.status = PaketStatus.IM_DEPOT;
            p.aktuellesDepot = depotName;
            p.postbote = null;
            p.letzteAktion = System.currentTimeMillis();
            p.addVerlauf("Im Depot " + depotName + " abgeliefert von " + player.getName().getString());
        }
        data.setDirty();
        PostHelper.updateSchildText(level, schild, data);
        player.sendSystemMessage(Component.literal("§a[Post] " + meineAbgeholten.size() + " Paket(e) im Depot §f" + depotName + " §aabgeliefert!"));

        // Briefkasten-Warnhinweise
        for (int i = 0; i < Math.min(meineAbgeholten.size(), 5); i++) {
            Paket p = meineAbgeholten.get(i);
            // This only warns. A parcel whose region has no Briefkasten is still stored in the
            // depot.
            boolean hatBriefkasten = data.getBriefkastenFuerRegion(p.zielRegion).isPresent();
            player.sendSystemMessage(Component.literal(
                "§7#" + p.kurzId() + " → §e" + p.zielRegion +
                (hatBriefkasten ? " §a✓" : " §c⚠ kein Briefkasten für diese Region")));
        }
    }

    // ── POST JOB ──────────────────────────────────────────
    private void handlePostJob(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        if (data.istPostbote(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§6[Post] §eMöchtest du den Postboten-Job kündigen?"));
            player.sendSystemMessage(Component.literal("§7Tippe §fja §7zum Bestätigen oder §fabbrechen§7:"));
            data.pendingPaketAufgabe.put(player.getUUID(), new PostSavedData.PaketAufgabeSession(schild.id) {{ schritt = 98; }});
        } else {
            player.sendSystemMessage(Component.literal("§6[Post] §eMöchtest du Postbote werden?"));
            player.sendSystemMessage(Component.literal("§7Als Postbote kannst du Pakete transportieren und verdienst §f" + data.config.postbotenLohn + " Münzen §7pro Paket."));
            player.sendSystemMessage(Component.literal("§7Tippe §fja §7zum Bestätigen oder §fabbrechen§7:"));
            data.pendingPaketAufgabe.put(player.getUUID(), new PostSavedData.PaketAufgabeSession(schild.id) {{ schritt = 97; }});
        }
    }

    // ── BRIEFKASTEN ───────────────────────────────────────
    private void handleBriefkasten(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        // The sign's name is the region; a Postbote delivers to it and a member collects from it.
        String region = schild.name;

        if (data.istPostbote(player.getUUID())) {
            // Postbote → Pakete zustellen
            List<Paket> zuLiefern = data.getPaketeVonPostbote(player.getUUID()).stream()
                .filter(p -> p.status == PaketStatus.IN_ZUSTELLUNG && region.equalsIgnoreCase(p.zielRegion))
                .collect(Collectors.toList());
            if (zuLiefern.isEmpty()) {
                player.sendSystemMessage(Component.literal("§6[Post] §eKeine Pakete für Region §f" + region + " §ebei dir."));
                return;
            }
            long lohn = 0;
            for (Paket p : zuLiefern) {
                p.status = PaketStatus.ZUGESTELLT;
                p.postbote = null;
                p.letzteAktion = System.currentTimeMillis();
                p.addVerlauf("Zugestellt von " + player.getName().getString() + " an Briefkasten " + region);
                // Pay accumulates per parcel, so 3 parcels at postbotenLohn 20 yields 60, paid in
                // one call after the loop.
                lohn += data.config.postbotenLohn;
                // Statistiken
                Postbote pb = data.getOrCreatePostbote(player.getUUID(), player.getName().getString());
                pb.gesamtZugestellt++; pb.schichtPakete++; pb.schichtVerdienst += data.config.postbotenLohn;
                pb.tagesPakete++; pb.tagesVerdienst += data.config.postbotenLohn;
                // Absender benachrichtigen
                data.addOfflineNachricht(p.absender, "§6[Post] §eDein Paket §f#" + p.kurzId() + " §ewurde zugestellt! (Region: " + region + ")");
                // Region-Owner benachrichtigen
                PostHelper.benachrichtigeRegionOwner(level.getServer(), region,
                    "§6[Post] §eNeues Paket im Briefkasten §f" + region + "§e! (Paket #" + p.kurzId() + ")");
            }
            // Lohn auszahlen
            PostHelper.zahleLohn(level.getServer(), player, lohn);
            data.setDirty();
            PostHelper.updateSchildText(level, schild, data);
            player.sendSystemMessage(Component.literal("§a[Post] §f" + zuLiefern.size() + " §aPaket(e) zugestellt! Lohn: §f" + lohn + " Münzen"));

            // Kapazitätswarnung
            int anzahl = data.getAnzahlPaketeImBriefkasten(region);
            // A threshold of 0 or less switches the warning off. Otherwise the count taken after
            // this delivery triggers the notice to the region owner.
            if (data.config.briefkastenMaxWarn > 0 && anzahl >= data.config.briefkastenMaxWarn) {
                PostHelper.benachrichtigeRegionOwner(level.getServer(), region,
                    "§c[Post] ⚠ Briefkasten §f" + region + " §cist fast voll! (" + anzahl + " Pakete)");
            }
        } else {
            // Spieler → Pakete abholen (Region-Mitglied prüfen)
            if (!PostHelper.istRegionMitglied(level.getServer(), player, region)) {
                player.sendSystemMessage(Component.literal("§c[Post] Du bist kein Mitglied der Region §f" + region + "§c!"));
                return;
            }
            List<Paket> pakete = data.getPaketeImBriefkasten(region);
            if (pakete.isEmpty()) {
                player.sendSystemMessage(Component.literal("§6[Post] §eBriefkasten §f" + region + " §eist leer."));
                return;
            }
            // Alle Pakete abholen
            int abgeholt = 0;
            // Every parcel in the mailbox is handed over in one click, each with a line naming the
            // sender, its note if non-empty, and [V] when insured.
            for (Paket p : pakete) {
                String notiz = p.notiz.isEmpty() ? "" : " §7\"" + p.notiz + "\"";
                String versichert = p.versichert ? " §b[V]" : "";
                player.sendSystemMessage(Component.literal("§a[Post] §fPaket §7#" + p.kurzId() + " §fvon §e" + PostHelper.getSpielername(level.getServer(), p.absender) + notiz + versichert));
                // Items ins Inventar geben
                PostHelper.gibItems(player, p.items);
                // The parcel is marked ABGELAUFEN after its items are given, not ZUGESTELLT.
                p.status = PaketStatus.ABGELAUFEN;
                p.addVerlauf("Abgeholt von " + player.getName().getString() + " aus Briefkasten " + region);
                abgeholt++;
            }
            data.setDirty();
            PostHelper.updateSchildText(level, schild, data);
            player.sendSystemMessage(Component.literal("§a[Post] §f" + abgeholt + " §aPaket(e) aus dem Briefkasten abgeholt!"));
        }
    }

    // ── POST INFO ─────────────────────────────────────────
    private void handlePostInfo(ServerPlayer player, PostSchild schild, PostSavedData data, ServerLevel level) {
        // PostInfo-Schild braucht eine verknüpfte Kiste (kistenPos)
        if (schild.kistenPos == null) {
            player.sendSystemMessage(Component.literal("§c[Post] Dieses PostInfo-Schild hat keine verknüpfte Kiste!"));
            player.sendSystemMessage(Component.literal("§7Admin: §f/post admin kiste §7zum Verknüpfen nutzen."));
            return;
        }
        // Key-Post-Items in Kiste zählen
        int schluesselAnzahl = 0;
        // If the block at kistenPos is not a Container, the key count simply stays 0.
        BlockEntity be = level.getBlockEntity(schild.kistenPos);
        if (be instanceof Container container) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                ItemStack stack = container.getItem(i);
                // The count is of matching slots, not items: a slot holding a stack of five keys
                // counts as one.
                if (!stack.isEmpty() && stack.getHoverName().getString().startsWith("Key-Post-")) {
                    schluesselAnzahl++;
                }
            }
        }
        // Counts parcels in status AUFGEGEBEN across the whole store, the same status the
        // PostAbholung sign lists.
        long wartend = data.pakete.values().stream().filter(p -> p.status == PaketStatus.AUFGEGEBEN).count();
        player.sendSystemMessage(Component.literal("§6═══ Postboten-Job Info ═══"));
        player.sendSystemMessage(Component.literal("§eLohn pro Paket:      §f" + data.config.postbotenLohn + " Mz"));
        // A limit of 0 or less is shown as unlimited, matching how the pickup handlers skip the
        // cap.
        player.sendSystemMessage(Component.literal("§eMax. Pakete:         §f" + (data.config.postbotenLimit > 0 ? data.config.postbotenLimit : "∞")));
        player.sendSystemMessage(Component.literal("§ePaketpreis:          §f" + data.config.paketPreis + " Mz"));
        player.sendSystemMessage(Component.literal("§eExpress-Aufpreis:    §fx" + data.config.expressAufpreis));
        player.sendSystemMessage(Component.literal("§eVersicherung:        §f+" + data.config.versicherungAufpreis + "%"));
        player.sendSystemMessage(Component.literal("§7\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"));
        // The number of entries in the postboten map is shown as the count of active Postboten.
        player.sendSystemMessage(Component.literal("§eAktive Postboten:    §f" + data.postboten.size()));
        player.sendSystemMessage(Component.literal("§ePakete wartend:      §f" + wartend));
        player.sendSystemMessage(Component.literal("§eVerfügbare Schlüssel:§f" + schluesselAnzahl));
        player.sendSystemMessage(Component.literal("§7\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"));
        player.sendSystemMessage(Component.literal("§7Klicke §f[PostJob] §7um Postbote zu werden."));
    }
}
