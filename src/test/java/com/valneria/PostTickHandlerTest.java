/*
 * Drives the PostTickHandler upkeep with runs of 1200 ticks, and sets a parcel's letzteAktion back
 * by hand to make it older. The tests cover the exact expiry limit, insured items that wait until
 * their sender is online, a stuck-parcel alarm that fires once, and the reset of the day counters
 * on a new UTC day.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;

import java.nio.file.Path;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ServerConsole;

/** Die Pflege alle 1200 Ticks: Ablauf, Admin-Alarm und Tagesstatistik (Job 21). */
class PostTickHandlerTest {
    /**
     * One hour in milliseconds.
     */
    static final long STUNDE = 3600000L;

    @TempDir
    Path ordner;
    Welt w;

    @BeforeEach
    void start() {
        w = new Welt(ordner).post().run("join anna", "money anna 100");
    }

    private Paket einziges() {
        return w.data().pakete.values().iterator().next();
    }

    @Test
    void unversichertesPaketLaeuftAb() {
        w.run("say admin /post admin setablauf 3").paket("anna", "Nord", "stone*5");
        // With a 3-day limit, 3 × 86400000 ms is 72 hours, so an age of 71 hours does not expire
        // but 73 hours does.
        einziges().letzteAktion = System.currentTimeMillis() - 71 * STUNDE;
        w.run("tick 1200");
        assertEquals(PaketStatus.AUFGEGEBEN, einziges().status);

        einziges().letzteAktion = System.currentTimeMillis() - 73 * STUNDE;
        w.run("tick 1200");
        assertEquals(PaketStatus.ABGELAUFEN, einziges().status);
        assertTrue(einziges().verlauf.get(1).endsWith(":Abgelaufen nach 3 Tagen"));
        assertTrue(w.data().offlineNachrichten.get(ServerConsole.uuid("anna")).get(0).contains("ist abgelaufen!"));
        // The parcel was not insured, so nothing comes back to anna's inventory.
        assertTrue(w.spieler("anna").getInventory().getItem(0).isEmpty());
    }

    @Test
    void versichertesPaketGibtItemsZurueckSobaldAbsenderOnline() {
        // The answers are Nord, no note, no express, then ja for insurance and ja to confirm, so
        // the items are insured. An age of 25 hours is past the 1-day limit.
        w.run("say admin /post admin setablauf 1", "chest 1 64 0 stone*5 dirt*64", "click anna 0 64 0",
            "say anna Nord", "say anna keine", "say anna nein", "say anna ja", "say anna ja");
        einziges().letzteAktion = System.currentTimeMillis() - 25 * STUNDE;
        // After the restart anna is offline. The upkeep skips insured parcels whose sender is
        // away, so the parcel stays AUFGEGEBEN.
        w.neustart();
        w.run("join admin op", "tick 1200");
        assertEquals(PaketStatus.AUFGEGEBEN, einziges().status);

        w.run("join anna");
        Inventory inv = w.spieler("anna").getInventory();
        // Gold blocks fill 35 of the 36 main slots. The 5 stone go into the last slot, and the 64
        // dirt no longer fit and are dropped.
        for (int i = 0; i < 35; i++) inv.setItem(i, new ItemStack("minecraft:gold_block", 64, null));
        w.run("tick 1200");
        assertEquals(PaketStatus.ABGELAUFEN, einziges().status);
        assertEquals("5x minecraft:stone", inv.getItem(35).toString());
        assertEquals("[64x minecraft:dirt]", w.spieler("anna").dropped.toString());
    }

    @Test
    void steckendesPaketAlarmiertAdminEinmal() {
        // The parcel is three hours old under a two-hour alarm. The first tick alarms the admin,
        // but not anna, who has no admin rights. The second tick stays quiet, because the due time
        // lies before the previous check.
        w.run("say admin /post admin setalarm 2").paket("anna", "Nord", "stone*5");
        w.text("admin");
        einziges().letzteAktion = System.currentTimeMillis() - 3 * STUNDE;
        w.run("tick 1200");
        w.sieht("admin", "Paket #" + einziges().kurzId() + " seit über 2 Stunden unbewegt! Status: Aufgegeben | Region: Nord");
        assertFalse(w.text("anna").contains("unbewegt"));
        w.run("tick 1200");
        assertEquals("", w.text("admin"));
    }

    @Test
    void gestrigeTageszaehlerWerdenZurueckgesetzt() {
        w.data().gesamtPaketeHeute = 4;
        w.data().gesamtUmsatzHeute = 40;
        // Twenty-four hours back is always the previous UTC day, so the next upkeep resets both
        // counters.
        w.data().letzterStatTag = System.currentTimeMillis() - 24 * STUNDE;
        w.run("tick 1200");
        assertEquals(0, w.data().gesamtPaketeHeute);
        assertEquals(0, w.data().gesamtUmsatzHeute);

        // The tick after the new parcel falls on the same day, so the count of 1 and revenue of 10
        // remain.
        w.paket("anna", "Nord", "stone*5").run("tick 1200", "say admin /post admin stats");
        w.sieht("admin", "Heute: 1 Pakete | Umsatz: 10 Münzen");
    }
}
