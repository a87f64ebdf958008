/*
 * Registers and removes post signs with the admin commands and the numbered dialog, links chests
 * to signs, and checks the text written on the signs. Unlike the other tests it skips the post
 * setup: there is an op admin, region Nord with nora, a blank sign at 0,64,0 and a stone block at
 * 0,64,1. Every sign is targeted with look before the command is sent.
 */
package com.valneria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.data.PostSchild;
import com.valneria.data.SchildTyp;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Schilder anlegen, verknüpfen, auflisten und entfernen (Jobs 2 bis 5). */
class SchildTest {
    @TempDir
    Path ordner;
    Welt w;

    @BeforeEach
    void start() {
        w = new Welt(ordner).run("join admin op", "region Nord nora", "sign 0 64 0", "block 0 64 1 stone");
    }

    /**
     * Reads front line i of the sign at that position.
     */
    private String zeile(int x, int y, int z, int i) {
        SignBlockEntity sign = (SignBlockEntity) w.konsole.server().overworld().getBlockEntity(new BlockPos(x, y, z));
        return sign.getFrontText().getMessage(i).getString();
    }

    /**
     * Looks up the registered sign by position in the overworld. Gives null when none is
     * registered there.
     */
    private PostSchild schild(int x, int y, int z) {
        return w.data().getSchildAnPos(new BlockPos(x, y, z), "minecraft:overworld").orElse(null);
    }

    @Test
    void schildBefehlRegistriertUndSchreibtVierZeilen() {
        w.run("look admin 0 64 0", "say admin /post admin schild verteildepot Mitte");
        w.sieht("admin", "[Verteildepot] \"Mitte\" registriert bei 0,64,0");
        assertEquals(SchildTyp.VERTEILDEPOT, schild(0, 64, 0).typ);
        assertEquals("Verteildepot|Mitte|Im Depot: 0|Rechtsklick",
            zeile(0, 64, 0, 0) + "|" + zeile(0, 64, 0, 1) + "|" + zeile(0, 64, 0, 2) + "|" + zeile(0, 64, 0, 3));
    }

    @Test
    void schildBefehlVerweigert() {
        // The stone block is not a sign, and briefkasten without a name is incomplete. After
        // postjob registers, postladen finds the sign taken, so the type stays POST_JOB.
        w.run("look admin 0 64 1", "say admin /post admin schild postladen");
        w.sieht("admin", "Du schaust auf kein Schild!");
        w.run("look admin 0 64 0", "say admin /post admin schild briefkasten");
        w.sieht("admin", "Unbekannter oder unvollständiger Befehl");
        w.run("say admin /post admin schild postjob", "say admin /post admin schild postladen");
        w.sieht("admin", "bereits ein Post-Schild registriert");
        assertEquals(SchildTyp.POST_JOB, schild(0, 64, 0).typ);
    }

    @Test
    void dialogLegtPostLadenAnUndKistenKlickVerknuepft() {
        // Choosing 1 (PostLaden) asks for a chest click, which links the chest and clears the
        // pending link. A parcel can then be posted through that chest.
        w.run("chest 1 64 0", "look admin 0 64 0", "say admin /post admin schild");
        w.sieht("admin", "1 - [PostLaden]", "6 - [PostInfo]", "abbrechen");
        w.run("say admin 1", "click admin 1 64 0");
        w.sieht("admin", "Klicke jetzt die Kiste an", "Kiste 1,64,0 verknüpft mit [PostLaden]");
        assertEquals(new BlockPos(1, 64, 0), schild(0, 64, 0).kistenPos);
        assertTrue(w.data().pendingKistenVerknuepfung.isEmpty());

        w.run("join anna", "money anna 10").paket("anna", "Nord", "stone*3");
        w.sieht("anna", "1 Paket(e) aufgegeben!");
    }

    @Test
    void dialogVerweigertFalscheEingabenUndFragtNamen() {
        // 7 is out of range and sieben is not a number. 5 then asks for a region, because this
        // type is named by region.
        w.run("look admin 0 64 0", "say admin /post admin schild", "say admin 7", "say admin sieben", "say admin 5");
        w.sieht("admin", "Ungültige Nummer! Bitte 1-6 eingeben", "Bitte eine Zahl (1-6) eingeben", "Region eingeben");
        // An empty name and the unknown region Sued are refused before Nord is accepted.
        w.run("say admin", "say admin Sued", "say admin Nord");
        w.sieht("admin", "Name darf nicht leer sein!", "Region Sued existiert nicht!", "[Briefkasten] \"Nord\" erfolgreich registriert!");
        assertEquals("Nord", schild(0, 64, 0).name);

        // After abbrechen the dialog is over, so the following 3 makes no sign.
        w.run("sign 0 64 2", "look admin 0 64 2", "say admin /post admin schild", "say admin abbrechen", "say admin 3");
        w.sieht("admin", "Schild-Erstellung abgebrochen.");
        assertNull(schild(0, 64, 2));
    }

    @Test
    void postInfoBekommtKisteUndZeigtSchluessel() {
        // The chest holds two keys and a stone, and the info counts only the two keys.
        w.run("chest 1 64 0 tripwire_hook*1=Key-Post-1 tripwire_hook*1=Key-Post-2 stone*1",
            "look admin 0 64 0", "say admin /post admin schild postinfo");
        w.sieht("admin", "Tipp: Nutze /post admin kiste");
        w.run("look admin 1 64 0", "say admin /post admin kiste", "join paul", "click paul 0 64 0");
        w.sieht("admin", "Kiste 1,64,0 verknüpft mit [PostInfo]");
        w.sieht("paul", "Verfügbare Schlüssel:2");
        assertEquals("Schluessel: 2", zeile(0, 64, 0, 3));
    }

    @Test
    void kisteNurFuerContainerUndBisZehnBloecke() {
        // The stone block is not a container, and 10,65,0 is too far away. 6,72,0 links, which
        // fits a straight-line limit of ten blocks: dx 6 and dy 8 give exactly 10, while 10 and 1
        // give about 10.05.
        w.run("look admin 0 64 0", "say admin /post admin schild postladen", "chest 6 72 0", "chest 10 65 0",
            "look admin 0 64 1", "say admin /post admin kiste", "look admin 10 65 0", "say admin /post admin kiste");
        w.sieht("admin", "keinen Container", "zu weit entfernt");
        w.run("look admin 6 72 0", "say admin /post admin kiste");
        assertEquals(new BlockPos(6, 72, 0), schild(0, 64, 0).kistenPos);
    }

    @Test
    void schilderAuflistenUndEntfernen() {
        w.run("sign 0 64 2", "look admin 0 64 0", "say admin /post admin schild postjob",
            "look admin 0 64 2", "say admin /post admin schild postabholung", "say admin /post admin schilder");
        // Signs are shown and removed by the first 8 characters of their id.
        String id = schild(0, 64, 0).id.toString().substring(0, 8);
        w.sieht("admin", "Registrierte Schilder (2)", "[PostJob] @ 0,64,0 [" + id + "]");

        w.run("say admin /post admin schild entfernen " + id);
        w.sieht("admin", "Schild [PostJob] entfernt.");
        assertNull(schild(0, 64, 0));

        // A second remove turns the mode off again, so the click leaves the sign in place. Only
        // remove followed by a click deletes it.
        w.run("say admin /post admin remove", "say admin /post admin remove", "click admin 0 64 2");
        w.sieht("admin", "Schild-Entfernen-Modus aktiviert", "Schild-Entfernen-Modus abgebrochen");
        assertEquals(SchildTyp.POST_ABHOLUNG, schild(0, 64, 2).typ);
        w.run("say admin /post admin remove", "click admin 0 64 2");
        w.sieht("admin", "erfolgreich entfernt!");
        assertTrue(w.data().schilder.isEmpty());
    }
}
