/*
 * Registers the /post command tree with Brigadier and runs each subcommand against the server-wide
 * PostSavedData store. Player subcommands list and look up packages, let couriers empty mailboxes,
 * and let region members refuse a delivered package or begin forwarding it. The admin branch is
 * gated by permission level 2 and edits prices and limits, depots, registered signs, linked chests
 * and courier shifts. Every handler fetches the store itself, changes its maps or config fields in
 * place, and calls setDirty so the change is saved. Sign creation, forwarding and sign removal
 * only record a pending entry keyed by the player's UUID and prompt the player for more input.
 */
package com.valneria.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.valneria.data.Depot;
import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.data.PostSchild;
import com.valneria.data.Postbote;
import com.valneria.data.SchildTyp;
import com.valneria.util.PostHelper;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Holds only static members. register is the single entry point, and the private cmd methods are
 * the handlers it wires in.
 */
public class PostCommand {

    /**
     * Each executes lambda pulls its typed arguments out of the context and passes the source to a
     * handler, so no handler parses text itself. Bounds such as longArg(0) or integer(1) are
     * enforced by Brigadier before a handler runs, so a negative price or an express factor of 0
     * never reaches a setter. The requires check on the admin node hides and blocks that whole
     * subtree for sources below permission level 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("post")

            // ═══════════════════════════════════════════
            // SPIELER-BEFEHLE
            // ═══════════════════════════════════════════

            .then(Commands.literal("status")
                .executes(ctx -> cmdStatus(ctx.getSource(), null))
                .then(Commands.argument("id", StringArgumentType.word())
                    .executes(ctx -> cmdStatus(ctx.getSource(), StringArgumentType.getString(ctx, "id")))
                )
            )

            .then(Commands.literal("auftraege")
                .executes(ctx -> cmdAuftraege(ctx.getSource()))
            )

            .then(Commands.literal("abholen")
                .executes(ctx -> cmdAbholen(ctx.getSource()))
            )

            .then(Commands.literal("ablehnen")
                .then(Commands.argument("id", StringArgumentType.word())
                    .executes(ctx -> cmdAblehnen(ctx.getSource(), StringArgumentType.getString(ctx, "id")))
                )
            )

            .then(Commands.literal("weiterleiten")
                .then(Commands.argument("id", StringArgumentType.word())
                    .executes(ctx -> cmdWeiterleiten(ctx.getSource(), StringArgumentType.getString(ctx, "id")))
                )
            )

            .then(Commands.literal("rangliste")
                .executes(ctx -> cmdRangliste(ctx.getSource()))
            )

            // ═══════════════════════════════════════════
            // ADMIN-BEFEHLE
            // ═══════════════════════════════════════════

            .then(Commands.literal("admin")
                .requires(s -> s.hasPermission(2))

                // Konfiguration
                .then(Commands.literal("setpreis")
                    .then(Commands.argument("betrag", LongArgumentType.longArg(0))
                        .executes(ctx -> cmdSetPreis(ctx.getSource(), LongArgumentType.getLong(ctx, "betrag")))
                    )
                )
                .then(Commands.literal("setlohn")
                    .then(Commands.argument("betrag", LongArgumentType.longArg(0))
                        .executes(ctx -> cmdSetLohn(ctx.getSource(), LongArgumentType.getLong(ctx, "betrag")))
                    )
                )
                .then(Commands.literal("setablauf")
                    .then(Commands.argument("tage", IntegerArgumentType.integer(0))
                        .executes(ctx -> cmdSetAblauf(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "tage")))
                    )
                )
                .then(Commands.literal("setlimit")
                    .then(Commands.argument("anzahl", IntegerArgumentType.integer(0))
                        .executes(ctx -> cmdSetLimit(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "anzahl")))
                    )
                )
                .then(Commands.literal("setexpress")
                    .then(Commands.argument("faktor", IntegerArgumentType.integer(1))
                        .executes(ctx -> cmdSetExpress(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "faktor")))
                    )
                )
                .then(Commands.literal("setversicherung")
                    .then(Commands.argument("prozent", IntegerArgumentType.integer(0))
                        .executes(ctx -> cmdSetVersicherung(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "prozent")))
                    )
                )
                .then(Commands.literal("setmaxbriefkasten")
                    .then(Commands.argument("anzahl", IntegerArgumentType.integer(0))
                        .executes(ctx -> cmdSetMaxBriefkasten(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "anzahl")))
                    )
                )
                .then(Commands.literal("setalarm")
                    .then(Commands.argument("stunden", IntegerArgumentType.integer(0))
                        .executes(ctx -> cmdSetAlarm(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "stunden")))
                    )
                )

                // Depots
                .then(Commands.literal("depot")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .then(Commands.literal("addregion")
                            .then(Commands.argument("region", StringArgumentType.word())
                                .executes(ctx -> cmdDepotAddRegion(ctx.getSource(),
                                    StringArgumentType.getString(ctx, "name"),
                                    StringArgumentType.getString(ctx, "region")))
                            )
                        )
                        .then(Commands.literal("removeregion")
                            .then(Commands.argument("region", StringArgumentType.word())
                                .executes(ctx -> cmdDepotRemoveRegion(ctx.getSource(),
                                    StringArgumentType.getString(ctx, "name"),
                                    StringArgumentType.getString(ctx, "region")))
                            )
                        )
                        .then(Commands.literal("delete")
                            .executes(ctx -> cmdDepotDelete(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")))
                        )
                        .then(Commands.literal("info")
                            .executes(ctx -> cmdDepotInfo(ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")))
                        )
                    )
                    .then(Commands.literal("liste")
                        .executes(ctx -> cmdDepotListe(ctx.getSource()))
                    )
                )

                // Schild-Entfernen-Modus
                .then(Commands.literal("remove")
                    .executes(ctx -> cmdSchildEntfernenModus(ctx.getSource()))
                )

                // Stats & Übersicht
                .then(Commands.literal("stats")
                    .executes(ctx -> cmdStats(ctx.getSource()))
                )
                .then(Commands.literal("pakete")
                    .executes(ctx -> cmdAdminPakete(ctx.getSource()))
                )
                .then(Commands.literal("schilder")
                    .executes(ctx -> cmdAdminSchilder(ctx.getSource()))
                )

                // Schild-Verwaltung
                .then(Commands.literal("schild")
                    // Ohne Typ: Schild-Erstellung im Chat
                    .executes(ctx -> cmdSchildErstellen(ctx.getSource(), null, null))
                    .then(Commands.literal("entfernen")
                        .then(Commands.argument("id", StringArgumentType.word())
                            .executes(ctx -> cmdSchildEntfernen(ctx.getSource(),
                                StringArgumentType.getString(ctx, "id")))
                        )
                    )
                    .then(Commands.literal("postladen")
                        .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "postladen", null))
                    )
                    .then(Commands.literal("postabholung")
                        .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "postabholung", null))
                    )
                    .then(Commands.literal("postjob")
                        .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "postjob", null))
                    )
                    .then(Commands.literal("postinfo")
                        .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "postinfo", null))
                    )
                    .then(Commands.literal("verteildepot")
                        .then(Commands.argument("name", StringArgumentType.word())
                            .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "verteildepot",
                                StringArgumentType.getString(ctx, "name")))
                        )
                    )
                    .then(Commands.literal("briefkasten")
                        .then(Commands.argument("name", StringArgumentType.word())
                            .executes(ctx -> cmdSchildErstellen(ctx.getSource(), "briefkasten",
                                StringArgumentType.getString(ctx, "name")))
                        )
                    )
                )

                // Kiste-Verknüpfen (auf Kiste schauen)
                .then(Commands.literal("kiste")
                    .executes(ctx -> cmdKisteVerknuepfen(ctx.getSource()))
                )

                // Schicht
                .then(Commands.literal("schicht")
                    .then(Commands.argument("spieler", StringArgumentType.word())
                        .then(Commands.literal("start")
                            .executes(ctx -> cmdSchicht(ctx.getSource(),
                                StringArgumentType.getString(ctx, "spieler"), true))
                        )
                        .then(Commands.literal("stop")
                            .executes(ctx -> cmdSchicht(ctx.getSource(),
                                StringArgumentType.getString(ctx, "spieler"), false))
                        )
                    )
                )

                // Config anzeigen
                .then(Commands.literal("config")
                    .executes(ctx -> cmdConfig(ctx.getSource()))
                )
            )
        );
    }

    // ═══════════════════════════════════════════════════
    // SPIELER-HANDLER
    // ═══════════════════════════════════════════════════

    private static int cmdStatus(CommandSourceStack src, String id) {
        // Status output goes to a player, so console and command-block sources are refused with a
        // message and return 0.
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("Nur für Spieler!"));
            return 0;
        }
        // The store is fetched on every call rather than kept in a field, so each handler works on
        // the data of the server that ran the command.
        PostSavedData data = PostSavedData.get(src.getServer());

        if (id != null) {
            // Einzelnes Paket
            String idUpper = id.toUpperCase();
            // A package matches if its short id equals the upper-cased input or its full UUID
            // starts with the lower-cased input. For input "ab12", a kurzId of "AB12" or a UUID
            // beginning "ab12" both qualify. The first hit in the map's iteration order is taken.
            Paket gefunden = data.pakete.values().stream()
                .filter(p -> p.kurzId().equals(idUpper) || p.id.toString().startsWith(id.toLowerCase()))
                .findFirst().orElse(null);

            if (gefunden == null) {
                src.sendFailure(Component.literal("§c[Post] Paket §f#" + id + " §cnicht gefunden!"));
                return 0;
            }

            player.sendSystemMessage(Component.literal("§6═══ Paket #" + gefunden.kurzId() + " ═══"));
            player.sendSystemMessage(Component.literal("§eZiel: §f" + gefunden.zielRegion));
            player.sendSystemMessage(Component.literal("§eStatus: " + PostHelper.formatStatus(gefunden.status)));
            // Depot and courier lines are printed only when those fields are set, so a freshly
            // posted package shows neither.
            if (gefunden.aktuellesDepot != null)
                player.sendSystemMessage(Component.literal("§eDepot: §f" + gefunden.aktuellesDepot));
            if (gefunden.postbote != null)
                player.sendSystemMessage(Component.literal("§ePostbote: §f" +
                    PostHelper.getSpielername(src.getServer(), gefunden.postbote)));
            player.sendSystemMessage(Component.literal("§eExpress: §f" + (gefunden.express ? "Ja" : "Nein") +
                " §7| §eVersichert: §f" + (gefunden.versichert ? "Ja" : "Nein")));
            if (!gefunden.notiz.isEmpty())
                player.sendSystemMessage(Component.literal("§eNotiz: §f" + gefunden.notiz));
            player.sendSystemMessage(Component.literal("§eAufgegeben: §f" + PostHelper.formatZeit(gefunden.zeitstempel)));
            player.sendSystemMessage(Component.literal("§6─── Verlauf ───"));
            // Each history entry is stored as "<epoch millis>:<text>". Splitting with limit 2
            // keeps any later colons inside the text, and an entry without a colon is skipped
            // without output.
            gefunden.verlauf.forEach(v -> {
                String[] parts = v.split(":", 2);
                if (parts.length == 2) {
                    long ts = Long.parseLong(parts[0]);
                    player.sendSystemMessage(Component.literal("§7" + PostHelper.formatZeit(ts) + " §f" + parts[1]));
                }
            });
        } else {
            // Alle eigenen Pakete
            List<Paket> meine = data.getPaketeVonAbsender(player.getUUID());
            // Having no packages is not an error, so this branch still returns 1 after the notice.
            if (meine.isEmpty()) {
                player.sendSystemMessage(Component.literal("§6[Post] §eKeine Pakete gefunden."));
                return 1;
            }
            player.sendSystemMessage(Component.literal("§6═══ Deine Pakete (" + meine.size() + ") ═══"));
            for (Paket p : meine) {
                // The red [E] tag is appended only for express packages. The overview lists short
                // ids, which are the form /post status <id> accepts back.
                String express = p.express ? " §c[E]" : "";
                player.sendSystemMessage(Component.literal(
                    "§7#" + p.kurzId() + " §f→ §e" + p.zielRegion + " " +
                    PostHelper.formatStatus(p.status) + express
                ));
            }
            player.sendSystemMessage(Component.literal("§7Tipp: §f/post status <id> §7für Details"));
        }
        return 1;
    }

    /**
     * Shows a courier's rank, lifetime deliveries and currently assigned packages. Non-player
     * sources get 0 with no message.
     */
    private static int cmdAuftraege(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer player)) return 0;
        PostSavedData data = PostSavedData.get(src.getServer());

        // Couriers are recognised through istPostbote. The postboten lookup below can still yield
        // null, which is why rank and total fall back to "Unbekannt" and 0.
        if (!data.istPostbote(player.getUUID())) {
            player.sendSystemMessage(Component.literal(
                "§c[Post] Du bist kein Postbote! Nutze ein §f[PostJob]§c-Schild um dich anzumelden."));
            return 0;
        }

        Postbote pb = data.postboten.get(player.getUUID());
        // These are the packages currently assigned to this courier's UUID. An empty list points
        // the player to the pickup sign instead.
        List<Paket> aktiv = data.getPaketeVonPostbote(player.getUUID());

        player.sendSystemMessage(Component.literal("§6═══ Postboten-Info ═══"));
        player.sendSystemMessage(Component.literal("§eRang: §f" + (pb != null ? pb.getRang() : "Unbekannt")));
        player.sendSystemMessage(Component.literal("§eGesamt zugestellt: §f" + (pb != null ? pb.gesamtZugestellt : 0)));

        if (aktiv.isEmpty()) {
            player.sendSystemMessage(Component.literal(
                "§eAktive Pakete: §7Keine – hole Pakete am §f[PostAbholung]§7-Schild ab."));
        } else {
            player.sendSystemMessage(Component.literal("§eAktive Pakete (" + aktiv.size() + "):"));
            for (Paket p : aktiv) {
                String express = p.express ? " §c[EXPRESS]" : "";
                player.sendSystemMessage(Component.literal(
                    "§7#" + p.kurzId() + " §f→ §e" + p.zielRegion + " " + PostHelper.formatStatus(p.status) + express
                ));
            }
        }
        return 1;
    }

    /**
     * Empties every mailbox the courier's regions own into the courier's inventory.
     */
    private static int cmdAbholen(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer player)) return 0;
        PostSavedData data = PostSavedData.get(src.getServer());

        if (!data.istPostbote(player.getUUID())) {
            src.sendFailure(Component.literal("§c[Post] Du bist kein Postbote!"));
            return 0;
        }

        // Pakete aus Briefkasten abholen
        List<PostSchild> briefkaesten = data.getSchilderVomTyp(SchildTyp.BRIEFKASTEN);
        int abgeholt = 0;

        for (PostSchild bk : briefkaesten) {
            if (PostHelper.istRegionMitglied(src.getServer(), player, bk.name)) {
                // The packages come from getPaketeImBriefkasten, looked up by the same sign name.
                // Each package's items go straight into the player's inventory through gibItems.
                List<Paket> pakete = data.getPaketeImBriefkasten(bk.name);
                for (Paket p : pakete) {
                    // Items ins Inventar geben
                    PostHelper.gibItems(player, p.items);
                    // ABGELAUFEN marks the package as used up once emptied; the history line
                    // records who took it and from which mailbox.
                    p.status = PaketStatus.ABGELAUFEN; // Verbraucht
                    p.addVerlauf("Abgeholt von " + player.getName().getString() + " aus Briefkasten " + bk.name);
                    abgeholt++;
                }
            }
        }

        // setDirty runs only when at least one package changed, so a run with nothing to collect
        // writes nothing.
        if (abgeholt == 0) {
            player.sendSystemMessage(Component.literal("§6[Post] §eKeine Pakete zum Abholen."));
        } else {
            data.setDirty();
            player.sendSystemMessage(Component.literal(
                "§a[Post] §f" + abgeholt + " §aPaket(e) abgeholt!"));
        }
        return 1;
    }

    /**
     * Lets a member of the target region send a delivered package back to a depot and notifies its
     * sender.
     */
    private static int cmdAblehnen(CommandSourceStack src, String id) {
        if (!(src.getEntity() instanceof ServerPlayer player)) return 0;
        PostSavedData data = PostSavedData.get(src.getServer());
        String idUpper = id.toUpperCase();

        // Only packages in status ZUGESTELLT are candidates. Matching uses the upper-cased short
        // id, so "ab12" finds "AB12"; unlike /post status, a full-UUID prefix is not accepted
        // here.
        Paket paket = data.pakete.values().stream()
            .filter(p -> p.kurzId().equals(idUpper) && p.status == PaketStatus.ZUGESTELLT)
            .findFirst().orElse(null);

        if (paket == null) {
            src.sendFailure(Component.literal("§c[Post] Paket §f#" + id + " §cnicht gefunden oder nicht zugestellt!"));
            return 0;
        }

        // Prüfen ob Spieler in der Zielregion ist
        if (!PostHelper.istRegionMitglied(src.getServer(), player, paket.zielRegion)) {
            src.sendFailure(Component.literal("§c[Post] Du bist kein Mitglied der Region §f" +
                paket.zielRegion + "§c!"));
            return 0;
        }

        // Paket ablehnen → zurückschicken ins Depot
        paket.status = PaketStatus.ABGELEHNT;
        paket.addVerlauf("Abgelehnt von " + player.getName().getString());
        paket.status = PaketStatus.IM_DEPOT;
        paket.aktuellesDepot = "Rueckgabe";
        data.setDirty();

        // Absender benachrichtigen
        data.addOfflineNachricht(paket.absender,
            "§c[Post] Dein Paket §f#" + paket.kurzId() + " §cwurde abgelehnt! Es ist zurück im Depot.");

        player.sendSystemMessage(Component.literal(
            "§6[Post] §ePaket §f#" + paket.kurzId() + " §eabgelehnt und zurück ins Depot."));
        return 1;
    }

    /**
     * Checks the same conditions as refusing, then only opens a forwarding request and asks the
     * player for the target region.
     */
    private static int cmdWeiterleiten(CommandSourceStack src, String id) {
        if (!(src.getEntity() instanceof ServerPlayer player)) return 0;
        PostSavedData data = PostSavedData.get(src.getServer());
        String idUpper = id.toUpperCase();

        Paket paket = data.pakete.values().stream()
            .filter(p -> p.kurzId().equals(idUpper) && p.status == PaketStatus.ZUGESTELLT)
            .findFirst().orElse(null);

        if (paket == null) {
            src.sendFailure(Component.literal("§c[Post] Paket §f#" + id + " §cnicht gefunden oder nicht zugestellt!"));
            return 0;
        }

        if (!PostHelper.istRegionMitglied(src.getServer(), player, paket.zielRegion)) {
            src.sendFailure(Component.literal("§c[Post] Du bist kein Mitglied der Region §f" + paket.zielRegion + "§c!"));
            return 0;
        }

        // Warte auf Chat-Eingabe der Zielregion
        data.pendingWeiterleitung.put(player.getUUID(), paket.id);
        player.sendSystemMessage(Component.literal(
            "§6[Post] §eAn welche Region soll Paket §f#" + paket.kurzId() + " §eweitergeleitet werden?"));
        // The quoted cost is half of the currently configured paketPreis; it is shown here, not
        // charged.
        player.sendSystemMessage(Component.literal(
            "§7Kosten: §f" + data.config.paketPreis / 2 + " §7Münzen. Tippe den Regionsnamen:"));

        return 1;
    }

    /**
     * Works for any source, console included, because it only sends messages to the source.
     */
    private static int cmdRangliste(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // Couriers are sorted by total deliveries, highest first, and cut to the top ten.
        List<Postbote> sortiert = data.postboten.values().stream()
            .sorted(Comparator.comparingInt((Postbote p) -> p.gesamtZugestellt).reversed())
            .limit(10)
            .collect(Collectors.toList());

        src.sendSuccess(() -> Component.literal("§6═══ Postboten-Rangliste ═══"), false);
        for (int i = 0; i < sortiert.size(); i++) {
            Postbote pb = sortiert.get(i);
            // The lambda cannot capture the loop counter i because it changes, so the rank number
            // is recomputed with indexOf on the list. With three couriers, the lines read 1., 2.
            // and 3.
            src.sendSuccess(() -> Component.literal(
                "§e" + (sortiert.indexOf(pb) + 1) + ". §f" + pb.spielerName +
                " §7– " + pb.getRang() + " §7(" + pb.gesamtZugestellt + " Pakete)"
            ), false);
        }
        // With no couriers, only the heading and this line are sent.
        if (sortiert.isEmpty()) {
            src.sendSuccess(() -> Component.literal("§7Noch keine Postboten."), false);
        }
        return 1;
    }

    // ═══════════════════════════════════════════════════
    // ADMIN-HANDLER
    // ═══════════════════════════════════════════════════

    private static int cmdSetPreis(CommandSourceStack src, long betrag) {
        // Each admin setter follows one pattern: write one config field, call setDirty so it is
        // saved, then echo the value with broadcast flag true so other operators see the change as
        // well.
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.paketPreis = betrag;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Paketpreis gesetzt: §f" + betrag + " §aMünzen"), true);
        return 1;
    }

    /**
     * Sets the courier wage; the echo shows it as coins per package.
     */
    private static int cmdSetLohn(CommandSourceStack src, long betrag) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.postbotenLohn = betrag;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Postboten-Lohn gesetzt: §f" + betrag + " §aMünzen/Paket"), true);
        return 1;
    }

    /**
     * A value of 0 is echoed as disabled, and Brigadier has already rejected negative day counts.
     */
    private static int cmdSetAblauf(CommandSourceStack src, int tage) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.paketAblaufTage = tage;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Paket-Ablauf gesetzt: §f" + (tage == 0 ? "Deaktiviert" : tage + " Tage")), true);
        return 1;
    }

    /**
     * A value of 0 is echoed as unlimited rather than as a limit of zero couriers.
     */
    private static int cmdSetLimit(CommandSourceStack src, int anzahl) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.postbotenLimit = anzahl;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Postboten-Limit gesetzt: §f" + (anzahl == 0 ? "Unbegrenzt" : anzahl)), true);
        return 1;
    }

    /**
     * The value is echoed with a trailing x, as a multiplier. The node's lower bound of 1 means 0
     * cannot be stored through this command.
     */
    private static int cmdSetExpress(CommandSourceStack src, int faktor) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.expressAufpreis = faktor;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Express-Faktor gesetzt: §f" + faktor + "x"), true);
        return 1;
    }

    /**
     * The value is echoed as a plus percentage, for example 15 becomes "+15%".
     */
    private static int cmdSetVersicherung(CommandSourceStack src, int prozent) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.versicherungAufpreis = prozent;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Versicherungs-Aufpreis gesetzt: §f+" + prozent + "%"), true);
        return 1;
    }

    /**
     * A value of 0 is echoed as disabled, like the expiry and alarm settings.
     */
    private static int cmdSetMaxBriefkasten(CommandSourceStack src, int anzahl) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.briefkastenMaxWarn = anzahl;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Briefkasten-Warn-Limit gesetzt: §f" + (anzahl == 0 ? "Deaktiviert" : anzahl)), true);
        return 1;
    }

    /**
     * The value is in hours; 0 is echoed as disabled.
     */
    private static int cmdSetAlarm(CommandSourceStack src, int stunden) {
        PostSavedData data = PostSavedData.get(src.getServer());
        data.config.alarmStunden = stunden;
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Admin-Alarm gesetzt: §f" + (stunden == 0 ? "Deaktiviert" : stunden + " Stunden")), true);
        return 1;
    }

    /**
     * Adds a region to a depot's list of regions it serves.
     */
    private static int cmdDepotAddRegion(CommandSourceStack src, String depotName, String region) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // computeIfAbsent creates the depot under this name when it does not exist yet, with the
        // name passed to the Depot constructor. Addregion is therefore also how new depots come
        // into being.
        Depot depot = data.depots.computeIfAbsent(depotName, Depot::new);
        // A region already in the list is reported as a failure, but the call still returns 1 and
        // nothing is saved.
        if (!depot.zustaendigeRegionen.contains(region)) {
            depot.zustaendigeRegionen.add(region);
            data.setDirty();
            src.sendSuccess(() -> Component.literal("§a[Post] Region §f" + region + " §azum Depot §f" + depotName + " §ahinzugefügt."), true);
        } else {
            src.sendFailure(Component.literal("§c[Post] Region §f" + region + " §cist bereits im Depot §f" + depotName + "§c!"));
        }
        return 1;
    }

    /**
     * Unlike addregion, this never creates a depot; an unknown depot name returns 0.
     */
    private static int cmdDepotRemoveRegion(CommandSourceStack src, String depotName, String region) {
        PostSavedData data = PostSavedData.get(src.getServer());
        Depot depot = data.depots.get(depotName);
        if (depot == null) {
            src.sendFailure(Component.literal("§c[Post] Depot §f" + depotName + " §cnicht gefunden!"));
            return 0;
        }
        // The result of remove is not checked, so the success message is sent whether or not the
        // region was listed.
        depot.zustaendigeRegionen.remove(region);
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Region §f" + region + " §aaus Depot §f" + depotName + " §aentfernt."), true);
        return 1;
    }

    /**
     * The map's remove returns the old value, which doubles as the existence check; both branches
     * return 1.
     */
    private static int cmdDepotDelete(CommandSourceStack src, String depotName) {
        PostSavedData data = PostSavedData.get(src.getServer());
        if (data.depots.remove(depotName) != null) {
            data.setDirty();
            src.sendSuccess(() -> Component.literal("§a[Post] Depot §f" + depotName + " §agelöscht."), true);
        } else {
            src.sendFailure(Component.literal("§c[Post] Depot §f" + depotName + " §cnicht gefunden!"));
        }
        return 1;
    }

    /**
     * The package count is looked up by depot name through getAnzahlPaketeImDepot. Regions are
     * joined with commas, so an empty list prints nothing after the label.
     */
    private static int cmdDepotInfo(CommandSourceStack src, String depotName) {
        PostSavedData data = PostSavedData.get(src.getServer());
        Depot depot = data.depots.get(depotName);
        if (depot == null) {
            src.sendFailure(Component.literal("§c[Post] Depot §f" + depotName + " §cnicht gefunden!"));
            return 0;
        }
        src.sendSuccess(() -> Component.literal("§6═══ Depot: " + depotName + " ═══"), false);
        src.sendSuccess(() -> Component.literal("§ePakete im Depot: §f" + data.getAnzahlPaketeImDepot(depotName)), false);
        src.sendSuccess(() -> Component.literal("§eZuständige Regionen: §f" + String.join(", ", depot.zustaendigeRegionen)), false);
        return 1;
    }

    /**
     * Lists each depot with its package count and regions, or a single notice when none exist.
     */
    private static int cmdDepotListe(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        if (data.depots.isEmpty()) {
            src.sendSuccess(() -> Component.literal("§7Keine Depots konfiguriert."), false);
            return 1;
        }
        src.sendSuccess(() -> Component.literal("§6═══ Alle Depots ═══"), false);
        for (Depot d : data.depots.values()) {
            // The count is held in a local that is effectively final, so the message lambda can
            // use it.
            int anzahl = data.getAnzahlPaketeImDepot(d.name);
            src.sendSuccess(() -> Component.literal(
                "§e" + d.name + " §7(" + anzahl + " Pakete) §f→ §7" + String.join(", ", d.zustaendigeRegionen)
            ), false);
        }
        return 1;
    }

    /**
     * Gives the totals for packages, couriers, signs and depots in one report.
     */
    private static int cmdStats(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // Each status is counted in its own pass over all packages. Statuses other than these
        // three, such as IM_DEPOT or ABGELAUFEN, show up only in the total.
        long gesamt = data.pakete.size();
        long aufgegeben = data.pakete.values().stream().filter(p -> p.status == PaketStatus.AUFGEGEBEN).count();
        long inZustellung = data.pakete.values().stream().filter(p -> p.status == PaketStatus.IN_ZUSTELLUNG).count();
        long zugestellt = data.pakete.values().stream().filter(p -> p.status == PaketStatus.ZUGESTELLT).count();

        src.sendSuccess(() -> Component.literal("§6═══ Post-Statistiken ═══"), false);
        src.sendSuccess(() -> Component.literal("§eGesamt Pakete: §f" + gesamt), false);
        src.sendSuccess(() -> Component.literal("§eAufgegeben: §f" + aufgegeben + " §7| §eIn Zustellung: §f" + inZustellung + " §7| §eZugestellt: §f" + zugestellt), false);
        // The daily figures are read as stored; this method does not reset them.
        src.sendSuccess(() -> Component.literal("§eHeute: §f" + data.gesamtPaketeHeute + " §ePakete | Umsatz: §f" + data.gesamtUmsatzHeute + " §eMünzen"), false);
        src.sendSuccess(() -> Component.literal("§eAktive Postboten: §f" + data.postboten.size()), false);
        src.sendSuccess(() -> Component.literal("§eRegistrierte Schilder: §f" + data.schilder.size()), false);
        src.sendSuccess(() -> Component.literal("§eDepots: §f" + data.depots.size()), false);
        return 1;
    }

    /**
     * Lists every package that is still in the system's hands.
     */
    private static int cmdAdminPakete(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // Open means any status except ZUGESTELLT and ABGELAUFEN. Packages emptied from a mailbox
        // by /post abholen are set to ABGELAUFEN and drop out, while refused ones in IM_DEPOT stay
        // listed.
        List<Paket> aktiv = data.pakete.values().stream()
            .filter(p -> p.status != PaketStatus.ZUGESTELLT && p.status != PaketStatus.ABGELAUFEN)
            .collect(Collectors.toList());

        src.sendSuccess(() -> Component.literal("§6═══ Offene Pakete (" + aktiv.size() + ") ═══"), false);
        for (Paket p : aktiv) {
            // The courier's name is resolved from the stored UUID for each package, and the
            // bracket is left out when no courier is assigned.
            String postbote = p.postbote != null
                ? " §7[" + PostHelper.getSpielername(src.getServer(), p.postbote) + "]" : "";
            src.sendSuccess(() -> Component.literal(
                "§7#" + p.kurzId() + " §f→ §e" + p.zielRegion + " " + PostHelper.formatStatus(p.status) + postbote
            ), false);
        }
        return 1;
    }

    /**
     * Prints every registered sign with type, optional name, coordinates and short id.
     */
    private static int cmdAdminSchilder(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        src.sendSuccess(() -> Component.literal("§6═══ Registrierte Schilder (" + data.schilder.size() + ") ═══"), false);
        for (PostSchild s : data.schilder.values()) {
            // Null and empty names are both treated as unnamed and show no quoted part.
            String name = (s.name != null && !s.name.isEmpty()) ? " §7\"" + s.name + "\"" : "";
            // The bracketed value is the first eight characters of the sign UUID, which is the
            // prefix form /post admin schild entfernen accepts.
            src.sendSuccess(() -> Component.literal(
                "§e" + s.typ.getAnzeigeName() + name + " §7@ §f" +
                s.pos.getX() + "," + s.pos.getY() + "," + s.pos.getZ() +
                " §7[" + s.id.toString().substring(0, 8) + "]"
            ), false);
        }
        return 1;
    }

    /**
     * Toggles a per-player removal mode; only admins reach this method.
     */
    private static int cmdSchildEntfernenModus(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("§c[Post] Nur für Spieler!"));
            return 0;
        }
        PostSavedData data = PostSavedData.get(src.getServer());
        // Only the key's presence matters; the stored true is a marker. A second call removes it,
        // which cancels the mode.
        if (data.pendingSchildEntfernen.containsKey(player.getUUID())) {
            data.pendingSchildEntfernen.remove(player.getUUID());
            player.sendSystemMessage(Component.literal("§c[Post] Schild-Entfernen-Modus abgebrochen."));
        } else {
            data.pendingSchildEntfernen.put(player.getUUID(), true);
            player.sendSystemMessage(Component.literal("§6[Post] §eSchild-Entfernen-Modus aktiviert!"));
            player.sendSystemMessage(Component.literal("§7Klicke auf ein §fPost-Schild §7um es zu entfernen."));
            player.sendSystemMessage(Component.literal("§7Erneut §f/post admin remove §7eingeben zum Abbrechen."));
        }
        return 1;
    }

    /**
     * Removes a sign registration by a prefix of its UUID; it needs no player, so console can run
     * it.
     */
    private static int cmdSchildEntfernen(CommandSourceStack src, String id) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // The input is lower-cased, so "3F2A9C1B" and "3f2a9c1b" find the same sign. A short
        // prefix can match several signs, and the first key in iteration order is taken.
        UUID schildId = data.schilder.keySet().stream()
            .filter(k -> k.toString().startsWith(id.toLowerCase()))
            .findFirst().orElse(null);
        if (schildId == null) {
            src.sendFailure(Component.literal("§c[Post] Schild §f" + id + " §cnicht gefunden!"));
            return 0;
        }
        // Only the saved registration is removed; this method does not touch the sign block or its
        // text in the world.
        PostSchild entfernt = data.schilder.remove(schildId);
        data.setDirty();
        src.sendSuccess(() -> Component.literal("§a[Post] Schild §f" + entfernt.typ.getAnzeigeName() + " §aentfernt."), true);
        return 1;
    }

    /**
     * Starts or stops a timed shift for an online courier and reports its totals when it stops.
     */
    private static int cmdSchicht(CommandSourceStack src, String spielerName, boolean start) {
        PostSavedData data = PostSavedData.get(src.getServer());
        // The target is looked up by name in the list of online players, so an offline courier
        // cannot have a shift started or stopped.
        ServerPlayer target = src.getServer().getPlayerList().getPlayerByName(spielerName);
        if (target == null) {
            src.sendFailure(Component.literal("§c[Post] Spieler §f" + spielerName + " §cnicht online!"));
            return 0;
        }
        if (!data.istPostbote(target.getUUID())) {
            src.sendFailure(Component.literal("§c[Post] §f" + spielerName + " §cist kein Postbote!"));
            return 0;
        }
        // getOrCreatePostbote returns the record for this UUID; the current name is passed in case
        // a record has to be created.
        Postbote pb = data.getOrCreatePostbote(target.getUUID(), target.getName().getString());
        if (start) {
            // Starting stamps the wall-clock time and clears the shift counters. Starting again
            // during a running shift simply restarts it from zero.
            pb.schichtStart = System.currentTimeMillis();
            pb.schichtPakete = 0;
            pb.schichtVerdienst = 0;
            data.setDirty();
            src.sendSuccess(() -> Component.literal("§a[Post] Schicht für §f" + spielerName + " §agestartet."), true);
            target.sendSystemMessage(Component.literal("§6[Post] §eDeine Schicht hat begonnen!"));
        } else {
            // A schichtStart of 0 means no active shift, which is why stopping writes 0 back at
            // the end.
            if (pb.schichtStart == 0) {
                src.sendFailure(Component.literal("§c[Post] §f" + spielerName + " §chat keine aktive Schicht!"));
                return 0;
            }
            // Integer division gives whole minutes, so 150000 ms becomes 2. The counters stay as
            // they are after stopping and are cleared only by the next start.
            long dauer = (System.currentTimeMillis() - pb.schichtStart) / 60000;
            src.sendSuccess(() -> Component.literal(
                "§6[Post] Schicht von §f" + spielerName + "§6: §f" + dauer + " §6Min | §f" +
                pb.schichtPakete + " §6Pakete | §f" + pb.schichtVerdienst + " §6Münzen"
            ), true);
            target.sendSystemMessage(Component.literal(
                "§6[Post] §eDeine Schicht ist beendet! §f" + dauer + " §eMin | §f" +
                pb.schichtPakete + " §ePakete | §f" + pb.schichtVerdienst + " §eMünzen"
            ));
            pb.schichtStart = 0;
            data.setDirty();
        }
        return 1;
    }

    /**
     * Registers the sign the admin is looking at, either directly for a given type or through a
     * chat dialog when typStr is null.
     */
    private static int cmdSchildErstellen(CommandSourceStack src, String typStr, String name) {
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("§c[Post] Nur für Spieler!"));
            return 0;
        }

        // Block anschauen
        HitResult hit = player.pick(5.0, 0.0f, false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            src.sendFailure(Component.literal("§c[Post] Du schaust auf kein Schild! (Reichweite: 5 Blöcke)"));
            return 0;
        }

        // The type check above ensures the hit is a BlockHitResult before the cast.
        BlockPos pos = ((BlockHitResult) hit).getBlockPos();
        ServerLevel level = src.getLevel();

        // Prüfen ob es ein Schild ist
        BlockEntity be = level.getBlockEntity(pos);
        // Any block entity of type SignBlockEntity passes; no further check is made on the block
        // itself.
        if (!(be instanceof SignBlockEntity)) {
            src.sendFailure(Component.literal("§c[Post] Du schaust auf kein Schild!"));
            return 0;
        }

        PostSavedData data = PostSavedData.get(src.getServer());
        // Signs are keyed by position together with the dimension id string, such as
        // "minecraft:overworld". The same coordinates in another dimension are therefore a
        // separate slot.
        String dim = level.dimension().location().toString();

        // Prüfen ob schon ein Schild an dieser Position
        if (data.getSchildAnPos(pos, dim).isPresent()) {
            src.sendFailure(Component.literal("§c[Post] An dieser Position ist bereits ein Post-Schild registriert!"));
            return 0;
        }

        // Without a type, the sign-creation dialog in the chat starts here; PostChatHandler takes
        // the typed number and, for a depot or mailbox, the name.
        if (typStr == null) {
            // The session stores position and dimension so the chat answer can finish creating
            // this exact sign.
            data.pendingSchildErstellung.put(player.getUUID(), new PostSavedData.SchildErstellungSession(pos, dim));
            player.sendSystemMessage(Component.literal("§6[Post] §eWelches Schild? Nummer eingeben:"));
            for (SchildTyp t : SchildTyp.values()) {
                // Numbers shown are the ordinal plus one, so the first SchildTyp constant is 1.
                // Reordering the enum changes the numbers players see.
                player.sendSystemMessage(Component.literal("§f" + (t.ordinal() + 1) + " §7- §e" + t.getAnzeigeName()));
            }
            player.sendSystemMessage(Component.literal("§7Tippe §fabbrechen §7zum Abbrechen."));
            return 1;
        }

        // Typ bestimmen
        SchildTyp typ;
        // Each of the six type literals registered above has a case here. The default branch is
        // reached only for a typStr outside those six.
        switch (typStr.toLowerCase()) {
            case "postladen"     -> typ = SchildTyp.POST_LADEN;
            case "postabholung"  -> typ = SchildTyp.POST_ABHOLUNG;
            case "verteildepot"  -> typ = SchildTyp.VERTEILDEPOT;
            case "postjob"       -> typ = SchildTyp.POST_JOB;
            case "briefkasten"   -> typ = SchildTyp.BRIEFKASTEN;
            case "postinfo"      -> typ = SchildTyp.POST_INFO;
            default -> {
                src.sendFailure(Component.literal("§c[Post] Unbekannter Schildtyp: §f" + typStr));
                return 0;
            }
        }

        // Name erforderlich für Verteildepot und Briefkasten
        if ((typ == SchildTyp.VERTEILDEPOT || typ == SchildTyp.BRIEFKASTEN) && (name == null || name.isBlank())) {
            src.sendFailure(Component.literal("§c[Post] Dieser Schildtyp benötigt einen Namen! §7Bsp: §f/post admin schild " + typStr + " <name>"));
            return 0;
        }

        // The new PostSchild supplies its own id and is stored under it. A null name becomes "" so
        // later string checks on the name still work.
        PostSchild schild = new PostSchild();
        schild.typ = typ;
        schild.pos = pos;
        schild.dimension = dim;
        schild.name = (name != null) ? name : "";
        data.schilder.put(schild.id, schild);
        data.setDirty();

        // Schild-Text setzen
        PostHelper.updateSchildText(level, schild, data);

        // The name part of the confirmation is shown only for a non-blank name, and the id part is
        // the same eight-character prefix used by the remove command.
        String nameAnzeige = (name != null && !name.isBlank()) ? " §7\"§f" + name + "§7\"" : "";
        src.sendSuccess(() -> Component.literal(
            "§a[Post] §f" + typ.getAnzeigeName() + nameAnzeige + " §aregistriert bei §f"
            + pos.getX() + "," + pos.getY() + "," + pos.getZ()
            + " §7[ID: " + schild.id.toString().substring(0, 8) + "]"
        ), true);

        // Only these three types use a linked chest, so only they get the chest-linking hint.
        if (typ == SchildTyp.POST_LADEN || typ == SchildTyp.POST_JOB || typ == SchildTyp.POST_INFO) {
            src.sendSuccess(() -> Component.literal("§e[Post] Tipp: Nutze §f/post admin kiste §eund schaue auf eine Kiste, um sie zu verknüpfen."), false);
        }
        return 1;
    }

    /**
     * Links the container the admin is looking at to the nearest sign that uses a chest.
     */
    private static int cmdKisteVerknuepfen(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("§c[Post] Nur für Spieler!"));
            return 0;
        }

        // The same 5-block, fluid-ignoring ray as in sign creation finds the targeted block.
        HitResult hit = player.pick(5.0, 0.0f, false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            src.sendFailure(Component.literal("§c[Post] Du schaust auf keine Kiste! (Reichweite: 5 Blöcke)"));
            return 0;
        }

        BlockPos kistenPos = ((BlockHitResult) hit).getBlockPos();
        ServerLevel level = src.getLevel();

        // Prüfen ob es ein Container ist
        BlockState state = level.getBlockState(kistenPos);
        // A block counts as a container when its block has a block entity and that entity
        // implements Container. This covers chests and barrels as well as other inventories such
        // as hoppers.
        boolean istContainer = state.getBlock() instanceof BaseEntityBlock
            && level.getBlockEntity(kistenPos) instanceof Container;

        if (!istContainer) {
            src.sendFailure(Component.literal("§c[Post] Du schaust auf keinen Container (Kiste, Barrel, etc.)!"));
            return 0;
        }

        PostSavedData data = PostSavedData.get(src.getServer());

        // Nächstes PostLaden/PostJob/PostInfo Schild suchen
        PostSchild naechstesSchild = null;
        // Squared distances are compared, so no square root is needed, and Double.MAX_VALUE lets
        // the first matching sign always win the first comparison.
        double minDist = Double.MAX_VALUE;
        // This finds the nearest POST_LADEN, POST_JOB or POST_INFO sign in the caller's dimension.
        // Signs in other dimensions are ignored even when their coordinates are close.
        for (PostSchild s : data.schilder.values()) {
            if ((s.typ == SchildTyp.POST_LADEN || s.typ == SchildTyp.POST_JOB || s.typ == SchildTyp.POST_INFO)
                && s.dimension.equals(level.dimension().location().toString())) {
                double dist = s.pos.distSqr(kistenPos);
                if (dist < minDist) {
                    minDist = dist;
                    naechstesSchild = s;
                }
            }
        }

        if (naechstesSchild == null) {
            src.sendFailure(Component.literal("§c[Post] Kein PostLaden-, PostJob- oder PostInfo-Schild gefunden! Erstelle zuerst eines."));
            return 0;
        }
        // 100 is a squared distance, so the limit is 10 blocks. A sign 6 blocks east and 8 blocks
        // up gives 36 + 64 = 100 and is accepted; one block further is refused.
        if (minDist > 100) { // max 10 Blöcke
            src.sendFailure(Component.literal("§c[Post] Das nächste Schild ist zu weit entfernt! (max. 10 Blöcke)"));
            return 0;
        }

        // Copied into a final local so the message lambda below can capture it.
        final PostSchild schild = naechstesSchild;

        // Linking overwrites any chest this sign had before, since a sign holds one chest
        // position.
        schild.kistenPos = kistenPos;
        data.setDirty();
        // A PostInfo sign counts the keys in its chest on its fourth line.
        PostHelper.updateSchildText(level, schild, data);

        src.sendSuccess(() -> Component.literal(
            "§a[Post] Kiste §f" + kistenPos.getX() + "," + kistenPos.getY() + "," + kistenPos.getZ()
            + " §averknüpft mit §f" + schild.typ.getAnzeigeName()
            + " §7[" + schild.id.toString().substring(0, 8) + "]"
        ), true);
        return 1;
    }

    /**
     * Shows every field the admin setters write, using the same meaning of 0 as disabled or
     * unlimited that their echoes use.
     */
    private static int cmdConfig(CommandSourceStack src) {
        PostSavedData data = PostSavedData.get(src.getServer());
        src.sendSuccess(() -> Component.literal("§6═══ Post-Konfiguration ═══"), false);
        // Values are read straight from data.config on each call, so they reflect the latest
        // setter even before a save.
        src.sendSuccess(() -> Component.literal("§epaketPreis: §f" + data.config.paketPreis + " §7Münzen"), false);
        src.sendSuccess(() -> Component.literal("§epostbotenLohn: §f" + data.config.postbotenLohn + " §7Münzen/Paket"), false);
        src.sendSuccess(() -> Component.literal("§epaketAblaufTage: §f" + (data.config.paketAblaufTage == 0 ? "Deaktiviert" : data.config.paketAblaufTage + " Tage")), false);
        src.sendSuccess(() -> Component.literal("§epostbotenLimit: §f" + (data.config.postbotenLimit == 0 ? "Unbegrenzt" : data.config.postbotenLimit)), false);
        src.sendSuccess(() -> Component.literal("§eexpressAufpreis: §f" + data.config.expressAufpreis + "x"), false);
        src.sendSuccess(() -> Component.literal("§eversicherungAufpreis: §f+" + data.config.versicherungAufpreis + "%"), false);
        src.sendSuccess(() -> Component.literal("§ebriefkastenMaxWarn: §f" + (data.config.briefkastenMaxWarn == 0 ? "Deaktiviert" : data.config.briefkastenMaxWarn)), false);
        src.sendSuccess(() -> Component.literal("§ealarmStunden: §f" + (data.config.alarmStunden == 0 ? "Deaktiviert" : data.config.alarmStunden + " Stunden")), false);
        return 1;
    }
}
