/*
 * Drives the post admin commands through a scripted world and checks the chat lines each player
 * gets back. The tests cover the setters for prices, wages and limits, the depot region commands,
 * the statistics and open-parcel listing, and starting and stopping a courier's shift. Every test
 * builds a fresh world in its own temporary folder in start, so no state carries over between
 * tests.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Einstellungen, Depots, Statistik und Schichten (Jobs 6 bis 9). */
class AdminTest {
    /**
     * JUnit makes a new empty directory for each test, and the world keeps its saved state there.
     */
    @TempDir
    Path ordner;
    Welt w;

    @BeforeEach
    void start() {
        // The post setup already holds depot Mitte serving Nord, and five signs, which the depot
        // and statistics tests below rely on.
        w = new Welt(ordner).post();
    }

    @Test
    void einstellungenSetzenUndAnzeigen() {
        // A zero means no limit or off: setlimit 0 echoes Unbegrenzt, while setmaxbriefkasten 0
        // and setalarm 0 echo Deaktiviert.
        w.run("say admin /post admin setpreis 15", "say admin /post admin setlohn 7", "say admin /post admin setablauf 3",
            "say admin /post admin setlimit 0", "say admin /post admin setexpress 3", "say admin /post admin setversicherung 10",
            "say admin /post admin setmaxbriefkasten 0", "say admin /post admin setalarm 0");
        w.sieht("admin", "Paketpreis gesetzt: 15 Münzen", "Postboten-Lohn gesetzt: 7", "Paket-Ablauf gesetzt: 3 Tage",
            "Postboten-Limit gesetzt: Unbegrenzt", "Express-Faktor gesetzt: 3x", "Versicherungs-Aufpreis gesetzt: +10%",
            "Briefkasten-Warn-Limit gesetzt: Deaktiviert", "Admin-Alarm gesetzt: Deaktiviert");
        // The argument parser rejects setexpress 0 as below its minimum of 1, so the config still
        // shows 3x. Bob lacks admin permission and gets the unknown-command reply instead of a
        // permission error.
        w.run("say admin /post admin setexpress 0", "join bob", "say bob /post admin setpreis 1", "say admin /post admin config");
        w.sieht("bob", "Unbekannter oder unvollständiger Befehl");
        w.sieht("admin", "nicht kleiner als 1 sein, gefunden: 0", "paketPreis: 15", "postbotenLohn: 7", "paketAblaufTage: 3 Tage",
            "postbotenLimit: Unbegrenzt", "expressAufpreis: 3x", "versicherungAufpreis: +10%",
            "briefkastenMaxWarn: Deaktiviert", "alarmStunden: Deaktiviert");
    }

    @Test
    void depotsVerwalten() {
        // Adding Nord fails because the setup's Mitte already serves it; after Sued is added and
        // Nord removed, only Sued is left.
        w.run("say admin /post admin depot Mitte addregion Nord", "say admin /post admin depot Mitte addregion Sued",
            "say admin /post admin depot Mitte removeregion Nord", "say admin /post admin depot Mitte info",
            "say admin /post admin depot liste");
        w.sieht("admin", "Region Nord ist bereits im Depot Mitte!", "Region Nord aus Depot Mitte entfernt.",
            "Zuständige Regionen: Sued", "Mitte (0 Pakete) → Sued");
        // Once the depot is deleted, both info and the list report that no depot exists.
        w.run("say admin /post admin depot Mitte delete", "say admin /post admin depot Mitte info", "say admin /post admin depot liste");
        w.sieht("admin", "Depot Mitte gelöscht.", "Depot Mitte nicht gefunden!", "Keine Depots konfiguriert.");
    }

    @Test
    void statistikUndOffenePakete() {
        // Five stone fit in one parcel at the default price of 10, which makes the day's revenue
        // 10.
        w.run("join anna", "money anna 50").paket("anna", "Nord", "stone*5");
        String id = w.data().pakete.values().iterator().next().kurzId();
        w.run("say admin /post admin stats", "say admin /post admin pakete");
        // The sign and depot counts come from the post setup, not from this test.
        w.sieht("admin", "Gesamt Pakete: 1", "Aufgegeben: 1 | In Zustellung: 0 | Zugestellt: 0",
            "Heute: 1 Pakete | Umsatz: 10 Münzen", "Registrierte Schilder: 5", "Depots: 1",
            "Offene Pakete (1)", "#" + id + " → Nord Aufgegeben");
    }

    @Test
    void schichtStartenUndBeenden() {
        w.run("join anna", "money anna 50", "join paul").paket("anna", "Nord", "stone*5").job("paul");
        // The replies come back in order: anna holds no courier job, otto never joined, and paul
        // cannot stop a shift that has not been started.
        w.run("say admin /post admin schicht anna start", "say admin /post admin schicht otto start",
            "say admin /post admin schicht paul stop", "say admin /post admin schicht paul start");
        w.sieht("admin", "anna ist kein Postbote!", "Spieler otto nicht online!", "paul hat keine aktive Schicht!");
        // Start and stop happen almost at once, so the shift shows 0 minutes, plus the one
        // delivery and its wage of 5.
        w.austragen("paul").run("say admin /post admin schicht paul stop");
        w.sieht("admin", "Schicht von paul: 0 Min | 1 Pakete | 5 Münzen");
        w.sieht("paul", "Deine Schicht hat begonnen!", "Deine Schicht ist beendet! 0 Min | 1 Pakete | 5 Münzen");
        // Stopping the shift sets schichtStart back to 0 in the saved courier record.
        assertEquals(0, w.data().postboten.get(w.spieler("paul").getUUID()).schichtStart);
    }
}
