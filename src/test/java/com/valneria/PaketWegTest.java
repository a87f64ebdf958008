/*
 * Follows one parcel through every station: posting at the shop, taking the courier job, pickup,
 * the depot, the Nord mailbox, and collection by the recipient. A restart at the end checks that
 * the sender still sees the parcel listed.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Das README-Beispiel: ein Paket den ganzen Weg, dann ein Neustart. */
class PaketWegTest {
    @TempDir
    Path ordner;

    @Test
    void einPaketDenGanzenWegUndNachNeustartNochDa() {
        Welt w = new Welt(ordner).post().run("join anna", "money anna 100", "join paul");
        w.paket("anna", "Nord", "diamond*5", "oak_log*64");
        w.sieht("anna", "1 Paket(e) aufgegeben! Bezahlt: 10 Münzen.");
        // The stations sit at 0,64,5 (job), 10 (pickup), 20 (depot) and 30 (Nord mailbox). The
        // first click at pickup and depot lists the parcels, and the second one acts.
        w.run("click paul 0 64 5", "say paul ja", "click paul 0 64 10", "click paul 0 64 10",
            "click paul 0 64 20", "click paul 0 64 20", "click paul 0 64 30");
        w.sieht("paul", "Key-Post-1 erhalten", "1 Paket(e) abgeholt!", "im Depot Mitte abgeliefert",
            "1 Paket(e) aufgenommen", "1 Paket(e) zugestellt! Lohn: 5 Münzen");
        w.run("join nora", "click nora 0 64 30");
        w.sieht("nora", "Neues Paket im Briefkasten Nord", "1 Paket(e) aus dem Briefkasten abgeholt!");
        // The collected items fill nora's slots in the order they were posted.
        assertEquals("5x minecraft:diamond", w.spieler("nora").getInventory().getItem(0).toString());
        assertEquals("64x minecraft:oak_log", w.spieler("nora").getInventory().getItem(1).toString());

        w.neustart();
        w.run("join anna", "say anna /post status");
        w.sieht("anna", "Deine Pakete (1)", "→ Nord");
    }
}
