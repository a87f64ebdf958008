/*
 * Starts a server in a temporary folder through Welt's console, has operator admin run /post admin
 * config, and checks that the reply lists each of the eight settings with its value.
 */
package com.valneria;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * JUnit gives each test a fresh empty temporary directory, which Welt passes to the console as
     * the server folder.
     */
    @TempDir
    Path ordner;

    @Test
    void modLaedtUndConfigZeigtAchtEinstellungen() {
        Welt w = new Welt(ordner).run("join admin op", "say admin /post admin config");
        w.sieht("admin", "Post-Konfiguration", "paketPreis: 10", "postbotenLohn: 5", "paketAblaufTage: Deaktiviert",
            "postbotenLimit: 20", "expressAufpreis: 2x", "versicherungAufpreis: +50%", "briefkastenMaxWarn: 10",
            "alarmStunden: 24 Stunden");
    }
}
