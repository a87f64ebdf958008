package com.valneria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.data.PostSavedData;

import io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin.PlayerBankReference;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.ServerConsole;

/**
 * Test-Helfer: ein Stand-in-Server, gestartet und bedient über die Konsole wie beim README-Start.
 */
public class Welt {
    private static final PrintStream STILL = new PrintStream(OutputStream.nullOutputStream());

    private final Path ordner;
    public ServerConsole konsole;

    public Welt(Path ordner) {
        this.ordner = ordner;
        this.konsole = new ServerConsole(ordner, STILL);
    }

    /** Führt Konsolenzeilen aus, wie sie der Start von der Standardeingabe liest. */
    public Welt run(String... zeilen) {
        for (String z : zeilen) konsole.handle(z);
        return this;
    }

    public void neustart() {
        konsole.handle("stop");
        konsole = new ServerConsole(ordner, STILL);
    }

    public ServerPlayer spieler(String name) {
        return konsole.server().getPlayerList().getPlayerByName(name);
    }

    public long kontostand(String name) {
        return PlayerBankReference.of(ServerConsole.uuid(name)).get().getMoneyStorage().getValue("main");
    }

    public PostSavedData data() {
        return PostSavedData.get(konsole.server());
    }

    /** Alles, was der Spieler bekam, ohne §-Codes; danach ist seine Liste leer. */
    public String text(String name) {
        ServerPlayer p = spieler(name);
        String text = p.received.stream().map(Component::getString).map(s -> s.replaceAll("§.", ""))
            .collect(Collectors.joining("\n"));
        p.received.clear();
        return text;
    }

    /** Prüft, dass der Spieler jeden Teil bekam, und leert seine Liste. */
    public void sieht(String name, String... teile) {
        String text = text(name);
        for (String t : teile) assertTrue(text.contains(t), () -> name + " sollte \"" + t + "\" sehen, bekam:\n" + text);
    }

    /**
     * Die Post aus dem README-Beispiel: PostLaden (0 64 0, Kiste 1 64 0), PostJob (0 64 5, Schlüssel-Kiste
     * 1 64 5), PostAbholung (0 64 10), Verteildepot Mitte (0 64 20) für Nord, Briefkasten Nord
     * (0 64 30) der Region Nord von nora; admin ist Operator.
     */
    public Welt post() {
        run("join admin op", "region Nord nora",
            "sign 0 64 0", "chest 1 64 0", "sign 0 64 5", "chest 1 64 5 tripwire_hook*1=Key-Post-1",
            "sign 0 64 10", "sign 0 64 20", "sign 0 64 30",
            "look admin 0 64 0", "say admin /post admin schild postladen",
            "look admin 1 64 0", "say admin /post admin kiste",
            "look admin 0 64 5", "say admin /post admin schild postjob",
            "look admin 1 64 5", "say admin /post admin kiste",
            "look admin 0 64 10", "say admin /post admin schild postabholung",
            "look admin 0 64 20", "say admin /post admin schild verteildepot Mitte",
            "say admin /post admin depot Mitte addregion Nord",
            "look admin 0 64 30", "say admin /post admin schild briefkasten Nord");
        text("admin");
        return this;
    }

    /** bote nimmt den Job am PostJob-Schild an. */
    public Welt job(String bote) {
        return run("click " + bote + " 0 64 5", "say " + bote + " ja");
    }

    /** bote holt alle wartenden Pakete ab, bringt sie durchs Depot Mitte und stellt sie in Nord zu. */
    public Welt austragen(String bote) {
        return run("click " + bote + " 0 64 10", "click " + bote + " 0 64 10", "click " + bote + " 0 64 20",
            "click " + bote + " 0 64 20", "click " + bote + " 0 64 30");
    }

    /** name gibt den Inhalt von Kiste 1 64 0 nach region auf, ohne Express und Versicherung. */
    public Welt paket(String name, String region, String... items) {
        run("chest 1 64 0 " + String.join(" ", items), "click " + name + " 0 64 0",
            "say " + name + " " + region, "say " + name + " keine", "say " + name + " nein",
            "say " + name + " nein", "say " + name + " ja");
        return this;
    }
}
