/*
 * Checks what survives a server restart: notifications that wait for the next login, the courier's
 * report of his work, and every stored field of parcels, signs, depots, couriers, config, day
 * counters and offline messages. Each neustart reloads the state from the temporary folder, and
 * the joins that follow show what a player sees at login.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;
import com.valneria.data.PostSavedData;
import com.valneria.data.SchildTyp;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ServerConsole;

/** Anmeldung und Neustart: Benachrichtigungen, Tagesbericht und gespeicherte Daten (Jobs 20 und 22). */
class NeustartTest {
    @TempDir
    Path ordner;

    @Test
    void benachrichtigungenEinmalUndTagesberichtFuerPostboten() {
        // Anna posts one stone and paul takes the job and delivers the parcel, which queues the
        // delivery notice for anna.
        Welt w = new Welt(ordner).post().run("join anna", "money anna 50", "join paul")
            .paket("anna", "Nord", "stone*1").job("paul").austragen("paul");
        String id = w.data().pakete.values().iterator().next().kurzId();
        w.neustart();
        w.run("join anna", "join paul");
        w.sieht("anna", "Du hast 1 Post-Benachrichtigung(en):", "Dein Paket #" + id + " wurde zugestellt! (Region: Nord)");
        w.sieht("paul", "Deine gestrige Leistung: 1 Pakete zugestellt | Verdient: 5 Münzen");
        // After a second restart the logins produce no text at all, so the notices and the daily
        // report each appear only once.
        w.neustart();
        w.run("join anna", "join paul");
        assertEquals("", w.text("anna") + w.text("paul"));
    }

    @Test
    void allesUeberstehtDenNeustart() {
        // The price is raised to 12, and Sued is added to depot Mitte next to Nord.
        Welt w = new Welt(ordner).post().run("join anna", "money anna 100", "join paul", "say admin /post admin setpreis 12",
            "say admin /post admin depot Mitte addregion Sued").paket("anna", "Nord", "stone*1").job("paul").austragen("paul");
        // The dialog answers are the region Nord, the note, then ja for express, insurance and the
        // final confirmation. The two clicks at 0,64,10 then let paul pick up this second parcel.
        w.run("chest 1 64 0 stone*5 diamond*1=Ring", "click anna 0 64 0", "say anna Nord", "say anna Ring für Nora",
            "say anna ja", "say anna ja", "say anna ja", "click paul 0 64 10", "click paul 0 64 10");
        PostSavedData vorher = w.data();
        w.neustart();
        PostSavedData nachher = w.data();

        assertEquals(2, nachher.pakete.size());
        for (Paket a : vorher.pakete.values()) {
            Paket b = nachher.pakete.get(a.id);
            // Fields are compared as one list: items through toString, and courier and depot
            // through String.valueOf, so a null on both sides still matches.
            assertEquals(List.of(a.absender, a.zielRegion, a.status, a.items.toString(), a.notiz, a.express, a.versichert,
                    a.zeitstempel, a.letzteAktion, a.verlauf, String.valueOf(a.postbote), String.valueOf(a.aktuellesDepot)),
                List.of(b.absender, b.zielRegion, b.status, b.items.toString(), b.notiz, b.express, b.versichert,
                    b.zeitstempel, b.letzteAktion, b.verlauf, String.valueOf(b.postbote), String.valueOf(b.aktuellesDepot)));
        }
        // The only parcel paul holds is the express, insured one that carries the named diamond.
        Paket ring = nachher.getPaketeVonPostbote(ServerConsole.uuid("paul")).get(0);
        assertEquals(List.of(PaketStatus.ABGEHOLT, "[5x minecraft:stone, 1x minecraft:diamond \"Ring\"]", true),
            List.of(ring.status, ring.items.toString(), ring.versichert));

        assertEquals(new BlockPos(1, 64, 0), nachher.getSchilderVomTyp(SchildTyp.POST_LADEN).get(0).kistenPos);
        assertEquals("Nord", nachher.getSchilderVomTyp(SchildTyp.BRIEFKASTEN).get(0).name);
        assertEquals(5, nachher.schilder.size());
        assertEquals(List.of("Nord", "Sued"), nachher.depots.get("Mitte").zustaendigeRegionen);
        assertEquals(List.of(1, "Key-Post-1", "paul"), List.of(nachher.postboten.get(ServerConsole.uuid("paul")).gesamtZugestellt,
            nachher.postboten.get(ServerConsole.uuid("paul")).schluessel, nachher.postboten.get(ServerConsole.uuid("paul")).spielerName));
        assertEquals(12, nachher.config.paketPreis);
        // The day counters hold both parcels: 12 for the plain one and 36 for the express, insured
        // one.
        assertEquals(List.of(2, 12L + 36L), List.of(nachher.gesamtPaketeHeute, nachher.gesamtUmsatzHeute));
        assertEquals(vorher.offlineNachrichten, nachher.offlineNachrichten);
        // Nora never joins in this test, so the one message queued for her has to come back from
        // storage.
        assertEquals(1, nachher.offlineNachrichten.get(ServerConsole.uuid("nora")).size());
    }
}
