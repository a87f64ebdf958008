/*
 * Covers the customer side of parcels: posting through the shop chest dialog, the price and
 * payment rules, status queries, and refusing or forwarding a delivered parcel. Each test starts
 * with anna online and region Sued with member sina. Parcels are then read back from the saved
 * data, so the asserts check both the chat replies and the stored state.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.data.Paket;
import com.valneria.data.PaketStatus;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.world.Container;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Paket aufgeben, verfolgen, ablehnen und weiterleiten (Jobs 10, 11 und 19). */
class PaketTest {
    @TempDir
    Path ordner;
    Welt w;

    @BeforeEach
    void start() {
        w = new Welt(ordner).post().run("join anna", "region Sued sina");
    }

    /**
     * The shop chest at 1,64,0 is where items go back when posting is refused or cancelled.
     */
    private Container kiste() {
        return (Container) w.konsole.server().overworld().getBlockEntity(new BlockPos(1, 64, 0));
    }

    @Test
    void preisAusNeunerPaketenExpressUndAbgeschnittenerVersicherung() {
        // The dialog answers are Nord, the note, then ja for express, insurance and confirmation.
        // Ten stacks become two parcels, of 9 and 1 stacks.
        w.run("say admin /post admin setpreis 15", "say admin /post admin setexpress 3",
            "say admin /post admin setversicherung 33", "money anna 200",
            "chest 1 64 0 stone dirt sand gravel oak_log birch_log clay glass wool diamond*2=Ring",
            "click anna 0 64 0", "say anna Nord", "say anna Für Nora", "say anna ja", "say anna ja", "say anna ja");
        // One reply has a part whose click runs /post status.
        assertTrue(w.spieler("anna").received.stream().anyMatch(c -> c.getSiblings().stream()
            .anyMatch(s -> new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/post status").equals(s.getStyle().clickEvent()))));
        // 10 Stapel = 2 Pakete; 2 * 15 * 3 = 90; 33 % davon = 29,7 → 29
        w.sieht("anna", "10 Stacks → 2 Paket(e)", "Gesamtpreis: 119 Münzen", "2 Paket(e) aufgegeben! Bezahlt: 119 Münzen.");
        // Anna started with 200 and paid 119, which leaves 81.
        assertEquals(81, w.kontostand("anna"));
        List<Paket> pakete = w.data().getPaketeVonAbsender(w.spieler("anna").getUUID());
        assertEquals(List.of(9, 1), pakete.stream().map(p -> p.items.size()).toList());
        // The stack keeps its custom name when packed.
        assertEquals("2x minecraft:diamond \"Ring\"", pakete.get(1).items.get(0).toString());
        assertTrue(pakete.stream().allMatch(p -> p.express && p.versichert && p.notiz.equals("Für Nora")));
    }

    @Test
    void zuWenigGeldLegtDieItemsZurueckUndPreisNullIstBezahlt() {
        // Anna has 9 coins but one parcel costs 10, so both stacks go back to their old slots and
        // no parcel is created.
        w.run("money anna 9").paket("anna", "Nord", "stone*5", "dirt*3");
        w.sieht("anna", "Nicht genug Geld! Benötigt: 10 Münzen.");
        assertEquals("5x minecraft:stone", kiste().getItem(0).toString());
        assertEquals("3x minecraft:dirt", kiste().getItem(1).toString());
        assertTrue(w.data().pakete.isEmpty());
        assertEquals(9, w.kontostand("anna"));
        // At price 0 the parcel goes through even though the balance stays at 9.
        w.run("say admin /post admin setpreis 0").paket("anna", "Nord", "stone*5");
        w.sieht("anna", "1 Paket(e) aufgegeben! Bezahlt: 0 Münzen.");
        assertEquals(1, w.data().pakete.size());
        assertEquals(9, w.kontostand("anna"));
    }

    @Test
    void dialogVerweigertUnbekannteRegionUndAbbrechenBeendetIhn() {
        // The unknown region Ost only asks again. After abbrechen, the next message hallo goes to
        // normal chat and the pending entry is gone.
        w.run("chest 1 64 0 stone*5", "click anna 0 64 0", "say anna Ost", "say anna Nord", "say anna abbrechen", "say anna hallo");
        w.sieht("anna", "Region Ost existiert nicht! Bitte erneut eingeben:", "Zielregion: Nord", "Abgebrochen.", "<anna> hallo");
        assertTrue(w.data().pendingPaketAufgabe.isEmpty());
        assertEquals("5x minecraft:stone", kiste().getItem(0).toString());
    }

    @Test
    void statusEigenerPaketeUndEinesPaketsMitVerlauf() {
        w.run("money anna 50").paket("anna", "Nord", "stone*5");
        String id = w.data().pakete.values().iterator().next().kurzId();
        w.text("anna");
        // The id also works in lower case. The all-zero id finds nothing, and bob, who sent
        // nothing, sees an empty list.
        w.run("say anna /post status", "say anna /post status " + id.toLowerCase(), "say anna /post status 00000000", "join bob",
            "say bob /post status");
        w.sieht("anna", "Deine Pakete (1)", "#" + id + " → Nord Aufgegeben", "═══ Paket #" + id, "Ziel: Nord",
            "Status: Aufgegeben", "Express: Nein | Versichert: Nein", "Verlauf", "Aufgegeben von anna an PostLaden",
            "Paket #00000000 nicht gefunden!");
        w.sieht("bob", "Keine Pakete gefunden.");
    }

    @Test
    void ablehnenUndWeiterleitenZugestellterPakete() {
        // Two parcels are delivered to Nord, where nora is a member and anna is not.
        w.run("money anna 50", "join paul", "join nora", "money nora 10")
            .paket("anna", "Nord", "stone*5").paket("anna", "Nord", "dirt*5").job("paul").austragen("paul");
        Paket[] p = w.data().pakete.values().toArray(new Paket[0]);
        // Anna is only the sender and may not refuse. Nora's refusal puts the parcel into depot
        // Rueckgabe and queues a notice for the sender.
        w.run("say anna /post ablehnen " + p[0].kurzId(), "say nora /post ablehnen " + p[0].kurzId());
        w.sieht("anna", "Du bist kein Mitglied der Region Nord!");
        w.sieht("nora", "abgelehnt und zurück ins Depot.");
        assertEquals(PaketStatus.IM_DEPOT, p[0].status);
        assertEquals("Rueckgabe", p[0].aktuellesDepot);
        assertTrue(w.data().offlineNachrichten.get(p[0].absender).stream().anyMatch(n -> n.contains("wurde abgelehnt!")));

        // After Ost is rejected the command has to be sent again. Forwarding to Sued costs 5,
        // which leaves nora with 5 of her 10.
        w.run("say nora /post weiterleiten " + p[1].kurzId(), "say nora Ost", "say nora /post weiterleiten " + p[1].kurzId(),
            "say nora Sued");
        w.sieht("nora", "Kosten: 5 Münzen", "Region Ost existiert nicht!", "weitergeleitet nach Sued! Kosten: 5 Münzen.");
        assertEquals("Sued", p[1].zielRegion);
        assertEquals(5, w.kontostand("nora"));

        long lohn = w.kontostand("paul");
        // A Rueckgabe depot sign and a Sued mailbox sign are set up. Paul then takes the forwarded
        // parcel there, delivers it, and earns one wage, while sina in Sued is told.
        w.run("join sina", "sign 0 64 40", "look admin 0 64 40", "say admin /post admin schild verteildepot Rueckgabe",
            "sign 0 64 50", "look admin 0 64 50", "say admin /post admin schild briefkasten Sued",
            "click paul 0 64 40", "click paul 0 64 50");
        assertEquals(PaketStatus.ZUGESTELLT, p[1].status);
        assertEquals(lohn + w.data().config.postbotenLohn, w.kontostand("paul"));
        w.sieht("sina", "Neues Paket im Briefkasten Sued! (Paket #" + p[1].kurzId() + ")");
    }
}
