/*
 * Tests the courier workflow on the post setup's stations: the key that comes with the job, pickup
 * at 0,64,10 in priority order and up to the carry limit, the depot at 0,64,20 with its region and
 * express order, delivery, and collection at mailboxes. Each test starts with anna funded, paul
 * online and region Sued with sina. The index p[i] follows the order in which the parcels were
 * posted, as the asserts use it.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Postboten: Job, Abholung, Depot, Zustellung, Abholung am Briefkasten, Ranglisten (Jobs 12 und 14 bis 18). */
class PostboteTest {
    @TempDir
    Path ordner;
    Welt w;

    @BeforeEach
    void start() {
        w = new Welt(ordner).post().run("join anna", "money anna 100", "join paul", "region Sued sina");
    }

    private Paket[] pakete() {
        return w.data().pakete.values().toArray(new Paket[0]);
    }

    private UUID paul() {
        return w.spieler("paul").getUUID();
    }

    @Test
    void jobSchluesselNehmenUndNurMitSchluesselKuendigen() {
        // Once paul holds Key-Post-1, bob's job request finds no key left.
        w.paket("anna", "Nord", "stone*5").job("paul").run("click paul 0 64 10", "click paul 0 64 10", "join bob");
        w.job("bob");
        w.sieht("bob", "Keine Schlüssel verfügbar!");
        assertTrue(w.data().istPostbote(paul()));

        // Slot 0 held paul's key. Without it he cannot quit and stays a courier.
        w.spieler("paul").getInventory().setItem(0, ItemStack.EMPTY);
        w.run("click paul 0 64 5", "say paul ja");
        w.sieht("paul", "Du musst deinen Schlüssel Key-Post-1 zurückgeben!");
        assertTrue(w.data().istPostbote(paul()));

        // With the key back in his inventory he can quit. The key returns to the chest at 1,64,5,
        // and the parcel he carried goes back to AUFGEGEBEN with no courier.
        w.run("give paul tripwire_hook*1=Key-Post-1", "click paul 0 64 5", "say paul ja");
        w.sieht("paul", "Du hast den Postboten-Job gekündigt.", "Schlüssel Key-Post-1 wurde zurückgegeben.");
        assertFalse(w.data().istPostbote(paul()));
        Container schluesselKiste = (Container) w.konsole.server().overworld().getBlockEntity(new BlockPos(1, 64, 5));
        assertEquals("1x minecraft:tripwire_hook \"Key-Post-1\"", schluesselKiste.getItem(0).toString());
        assertEquals(PaketStatus.AUFGEGEBEN, pakete()[0].status);
        assertNull(pakete()[0].postbote);
    }

    @Test
    void abholungListetExpressZuerstUndNimmtBisZumLimit() {
        // This posts a plain parcel, an express one through the dialog (no note, express ja,
        // insurance nein, confirm), and another plain one.
        w.paket("anna", "Nord", "stone*1").run("chest 1 64 0 dirt*1", "click anna 0 64 0", "say anna Nord",
            "say anna keine", "say anna ja", "say anna nein", "say anna ja").paket("anna", "Nord", "sand*1");
        Paket[] p = pakete();
        // With a limit of 2, the first click lists express p[1] before p[0]. The second click
        // takes those two, and the third is refused at 2 of 2.
        w.run("say admin /post admin setlimit 2").job("paul").text("paul");
        w.run("click paul 0 64 10");
        String liste = w.text("paul");
        assertTrue(liste.indexOf(p[1].kurzId()) < liste.indexOf(p[0].kurzId()), liste);
        w.run("click paul 0 64 10", "click paul 0 64 10");
        w.sieht("paul", "2 Paket(e) abgeholt!", "Du trägst bereits 2/2 Pakete!");
        assertEquals(List.of(PaketStatus.ABGEHOLT, PaketStatus.ABGEHOLT, PaketStatus.AUFGEGEBEN),
            List.of(p[1].status, p[0].status, p[2].status));

        // A limit of 0 lifts the cap, so after the ja the third parcel is picked up too.
        w.run("say admin /post admin setlimit 0", "click paul 0 64 10", "say paul ja");
        w.sieht("paul", "1 Paket(e) abgeholt!");
        assertEquals(PaketStatus.ABGEHOLT, p[2].status);
    }

    @Test
    void depotGibtZustaendigeRegionenZuerstDannExpress() {
        // Two parcels go to Sued, where p[1] is express, and one goes to Nord. Depot Mitte serves
        // only Nord here.
        w.paket("anna", "Sued", "stone*1").run("chest 1 64 0 dirt*1", "click anna 0 64 0", "say anna Sued",
            "say anna keine", "say anna ja", "say anna nein", "say anna ja").paket("anna", "Nord", "sand*1");
        Paket[] p = pakete();
        // All three are dropped at the depot. With a limit of 1 paul then takes p[2], from the
        // served region Nord, ahead of the express p[1].
        w.job("paul").run("click paul 0 64 10", "click paul 0 64 10", "click paul 0 64 20",
            "say admin /post admin setlimit 1", "click paul 0 64 20");
        assertEquals(PaketStatus.IN_ZUSTELLUNG, p[2].status);
        // With room for one more, the express p[1] comes before the plain p[0], which stays in the
        // depot.
        w.run("say admin /post admin setlimit 2", "click paul 0 64 20");
        assertEquals(PaketStatus.IN_ZUSTELLUNG, p[1].status);
        assertEquals(PaketStatus.IM_DEPOT, p[0].status);
        w.sieht("paul", "3 Paket(e) im Depot Mitte abgeliefert!", "#" + p[0].kurzId() + " → Sued ⚠ kein Briefkasten",
            "#" + p[2].kurzId() + " → Nord ✓", "#" + p[1].kurzId() + " → Sued ⚠ anderes Depot");
    }

    @Test
    void zustellungZahltLohnUndBenachrichtigt() {
        // The mailbox warning is set to 2, so the second parcel to Nord makes it fire. The two
        // wages of 5 add up to 10.
        w.run("join nora", "say admin /post admin setmaxbriefkasten 2")
            .paket("anna", "Nord", "stone*1").paket("anna", "Nord", "dirt*1").job("paul").austragen("paul");
        w.sieht("paul", "2 Paket(e) zugestellt! Lohn: 10 Münzen");
        assertEquals(10, w.kontostand("paul"));
        w.sieht("nora", "Neues Paket im Briefkasten Nord! (Paket #" + pakete()[0].kurzId(),
            "Briefkasten Nord ist fast voll! (2 Pakete)");
        // Anna gets one notice per delivered parcel.
        assertEquals(2, w.data().offlineNachrichten.get(w.spieler("anna").getUUID()).size());
        // A parcel in a mailbox no longer has a courier.
        assertTrue(w.data().getPaketeImBriefkasten("Nord").stream().allMatch(p -> p.postbote == null));
    }

    @Test
    void briefkastenRegionOhneGrossUndKleinschreibung() {
        // The mailbox sign is named NORD and the parcel is addressed to nord, yet it is delivered
        // and collected there.
        w.run("sign 0 64 40", "look admin 0 64 40", "say admin /post admin schild briefkasten NORD", "join nora")
            .paket("anna", "nord", "stone*3").job("paul").run("click paul 0 64 10", "click paul 0 64 10",
                "click paul 0 64 20", "click paul 0 64 20", "click paul 0 64 40", "click nora 0 64 40");
        w.sieht("paul", "1 Paket(e) zugestellt!");
        w.sieht("nora", "1 Paket(e) aus dem Briefkasten abgeholt!");
        assertEquals("3x minecraft:stone", w.spieler("nora").getInventory().getItem(0).toString());
    }

    @Test
    void volleInventarDroppenNurWasNichtPasst() {
        w.run("join nora").paket("anna", "Nord", "stone*10").job("paul").austragen("paul");
        // Slot 35 holds 60 stone, so of the 10 delivered, 4 fill it to 64 and 6 are dropped.
        for (int i = 0; i < 35; i++) w.spieler("nora").getInventory().setItem(i, new ItemStack("minecraft:gold_block", 64, null));
        w.spieler("nora").getInventory().setItem(35, new ItemStack("minecraft:stone", 60, null));
        w.run("click nora 0 64 30");
        assertEquals("64x minecraft:stone", w.spieler("nora").getInventory().getItem(35).toString());
        assertEquals("[6x minecraft:stone]", w.spieler("nora").dropped.toString());
    }

    @Test
    void nurMitgliederUndPostbotenDerRegionHolenAb() {
        // Bob is neither a member nor a courier, so his click and his command are both refused.
        // Paul is both and collects the parcel by command.
        w.run("region Nord nora paul", "join bob").paket("anna", "Nord", "stone*3").job("paul").austragen("paul");
        w.run("click bob 0 64 30", "say bob /post abholen", "say paul /post abholen");
        w.sieht("bob", "Du bist kein Mitglied der Region Nord!", "Du bist kein Postbote!");
        w.sieht("paul", "1 Paket(e) abgeholt!");
        // The stone lands in slot 1, because paul's key takes slot 0. After collection the parcel
        // is expected to read ABGELAUFEN.
        assertEquals("3x minecraft:stone", w.spieler("paul").getInventory().getItem(1).toString());
        assertEquals(PaketStatus.ABGELAUFEN, pakete()[0].status);
    }

    @Test
    void auftraegeUndRangliste() {
        // One parcel is delivered and the second is only picked up, so paul has one delivery in
        // total and one active parcel.
        w.paket("anna", "Nord", "stone*1").job("paul").austragen("paul").paket("anna", "Nord", "dirt*1")
            .run("click paul 0 64 10", "click paul 0 64 10", "say paul /post auftraege", "say anna /post auftraege",
                "say anna /post rangliste");
        w.sieht("paul", "Rang: Aushilfe", "Gesamt zugestellt: 1", "Aktive Pakete (1):", "→ Nord Abgeholt");
        w.sieht("anna", "Du bist kein Postbote!", "Postboten-Rangliste", "1. paul – Aushilfe (1 Pakete)");
    }
}
