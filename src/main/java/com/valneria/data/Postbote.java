/*
 * Postbote holds a carrier's lifetime, per-shift and per-day delivery counts and earnings, plus an
 * optional key string and offline note. PostSavedData keys each carrier by player UUID. getRang
 * derives a rank label from the lifetime total, and toNBT and fromNBT round-trip every field,
 * omitting the two optional strings when they are null.
 */
package com.valneria.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class Postbote {
    public UUID spielerUUID;
    public String spielerName;
    public int gesamtZugestellt;

    // Schicht
    public long schichtStart;
    public int schichtPakete;
    public long schichtVerdienst;

    // Tag
    public long tagesVerdienst;
    public int tagesPakete;
    public long letzterTag;

    // Schlüssel
    public String schluessel; // null = kein Schlüssel

    // Offline-Nachricht
    public String offlineNachricht;

    public Postbote(UUID spielerUUID, String spielerName) {
        this.spielerUUID = spielerUUID;
        this.spielerName = spielerName;
        this.gesamtZugestellt = 0;
        this.schichtStart = 0;
        this.schichtPakete = 0;
        this.schichtVerdienst = 0;
        this.tagesVerdienst = 0;
        this.tagesPakete = 0;
        this.letzterTag = 0;
        this.schluessel = null;
        this.offlineNachricht = null;
    }

    public String getRang() {
        // Thresholds are checked from high to low, so 200 or more gives the top rank, 51 to 199
        // the next, 11 to 50 the third, and 0 to 10 Aushilfe. For example, 50 deliveries return
        // "§ePostbote". Each label starts with a § formatting code.
        if (gesamtZugestellt >= 200) return "§6Chefpostbote";
        if (gesamtZugestellt >= 51) return "§aErfahrener Postbote";
        if (gesamtZugestellt >= 11) return "§ePostbote";
        return "§7Aushilfe";
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("uuid", spielerUUID);
        tag.putString("name", spielerName);
        tag.putInt("gesamt", gesamtZugestellt);
        tag.putLong("schichtStart", schichtStart);
        tag.putInt("schichtPakete", schichtPakete);
        tag.putLong("schichtVerdienst", schichtVerdienst);
        tag.putLong("tagesVerdienst", tagesVerdienst);
        tag.putInt("tagesPakete", tagesPakete);
        tag.putLong("letzterTag", letzterTag);
        if (schluessel != null) tag.putString("schluessel", schluessel);
        if (offlineNachricht != null) tag.putString("offlineNachricht", offlineNachricht);
        return tag;
    }

    public static Postbote fromNBT(CompoundTag tag) {
        // Counters missing from the tag read as 0, the same as for a fresh carrier.
        Postbote p = new Postbote(tag.getUUID("uuid"), tag.getString("name"));
        p.gesamtZugestellt = tag.getInt("gesamt");
        p.schichtStart = tag.getLong("schichtStart");
        p.schichtPakete = tag.getInt("schichtPakete");
        p.schichtVerdienst = tag.getLong("schichtVerdienst");
        p.tagesVerdienst = tag.getLong("tagesVerdienst");
        p.tagesPakete = tag.getInt("tagesPakete");
        p.letzterTag = tag.getLong("letzterTag");
        // The optional strings stay null unless their keys were saved, matching toNBT's omission
        // of null values.
        if (tag.contains("schluessel")) p.schluessel = tag.getString("schluessel");
        if (tag.contains("offlineNachricht")) p.offlineNachricht = tag.getString("offlineNachricht");
        return p;
    }
}
