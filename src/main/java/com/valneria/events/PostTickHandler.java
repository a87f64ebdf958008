package com.valneria.events;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.util.PostHelper;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Upkeep, once every 1200 server ticks (about a minute): a new day resets the day's statistics,
 * parcels left waiting expire after paketAblaufTage days, and admins are alarmed about parcels that
 * have not moved for alarmStunden hours.
 */
public class PostTickHandler {

    /**
     * When each server last ran the upkeep. A parcel alarms once: at the first check after its
     * letzteAktion went past alarmStunden.
     */
    private final Map<MinecraftServer, Long> letzterCheck = new WeakHashMap<>();

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server.getTickCount() % 1200 != 0) return;
        PostSavedData data = PostSavedData.get(server);
        long jetzt = System.currentTimeMillis();
        Long vorherigerCheck = letzterCheck.put(server, jetzt);

        // ── Neuer Tag: Tagesstatistik zurücksetzen ────────────
        // Whole days since the epoch in UTC, as in the courier's daily report at login.
        if (jetzt / 86400000L > data.letzterStatTag / 86400000L) {
            data.gesamtPaketeHeute = 0;
            data.gesamtUmsatzHeute = 0;
            data.letzterStatTag = jetzt;
            data.setDirty();
        }

        // ── Ablauf ────────────────────────────────────────────
        int tage = data.config.paketAblaufTage;
        if (tage > 0) {
            for (Paket p : data.pakete.values()) {
                if (p.status != PaketStatus.AUFGEGEBEN && p.status != PaketStatus.ZUGESTELLT) continue;
                if (jetzt - p.letzteAktion <= tage * 86400000L) continue;
                if (p.versichert) {
                    // Insured items go back to the sender, so the parcel waits while he is offline.
                    ServerPlayer absender = server.getPlayerList().getPlayer(p.absender);
                    if (absender == null) continue;
                    PostHelper.gibItems(absender, p.items);
                }
                p.status = PaketStatus.ABGELAUFEN;
                p.addVerlauf("Abgelaufen nach " + tage + " Tagen" + (p.versichert ? " – Items an den Absender zurück" : ""));
                data.addOfflineNachricht(p.absender, "§c[Post] Dein Paket §f#" + p.kurzId() + " §cist abgelaufen!"
                    + (p.versichert ? " §eDie Items wurden dir zurückgegeben." : ""));
            }
        }

        // ── Admin-Alarm ───────────────────────────────────────
        int stunden = data.config.alarmStunden;
        if (stunden > 0) {
            for (Paket p : data.pakete.values()) {
                if (p.status == PaketStatus.ZUGESTELLT || p.status == PaketStatus.ABGELAUFEN) continue;
                long faellig = p.letzteAktion + stunden * 3600000L;
                if (faellig > jetzt || (vorherigerCheck != null && faellig <= vorherigerCheck)) continue;
                for (ServerPlayer admin : server.getPlayerList().getPlayers()) {
                    if (!admin.hasPermissions(2)) continue;
                    admin.sendSystemMessage(Component.literal("§c[Post] ⚠ Paket §f#" + p.kurzId() + " §cseit über "
                        + stunden + " Stunden unbewegt! §7Status: " + PostHelper.formatStatus(p.status)
                        + " §7| Region: §f" + p.zielRegion));
                }
            }
        }
    }
}
