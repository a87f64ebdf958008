/*
 * Paket models one shipped package: its sender, target region, items, status, assigned carrier,
 * current depot, flags and a timestamped history log. A new instance gets a random id, AUFGEGEBEN
 * status and the current time. fromNBT starts from such an instance and overwrites its fields from
 * a saved tag. toNBT writes the inverse, leaving out the carrier and depot when they are null.
 */
package com.valneria.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class Paket {
    public UUID id;
    public UUID absender;
    public String zielRegion;
    public List<ItemStack> items;
    public PaketStatus status;
    public UUID postbote; // null = kein Postbote
    public long zeitstempel;
    public long letzteAktion;
    public String notiz;
    public boolean express;
    public boolean versichert;
    public List<String> verlauf; // Protokoll
    public String aktuellesDepot;

    public Paket() {
        this.id = UUID.randomUUID();
        this.items = new ArrayList<>();
        this.status = PaketStatus.AUFGEGEBEN;
        this.notiz = "";
        this.verlauf = new ArrayList<>();
        this.zeitstempel = System.currentTimeMillis();
        this.letzteAktion = this.zeitstempel;
    }

    /**
     * Each entry is stored as epoch milliseconds, a colon, then the text, so every log line
     * carries its own time.
     */
    public void addVerlauf(String eintrag) {
        verlauf.add(System.currentTimeMillis() + ":" + eintrag);
    }

    public CompoundTag toNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("absender", absender);
        tag.putString("zielRegion", zielRegion);
        tag.putString("status", status.name());
        tag.putLong("zeitstempel", zeitstempel);
        tag.putLong("letzteAktion", letzteAktion);
        tag.putString("notiz", notiz);
        tag.putBoolean("express", express);
        tag.putBoolean("versichert", versichert);
        if (postbote != null) tag.putUUID("postbote", postbote);
        if (aktuellesDepot != null) tag.putString("aktuellesDepot", aktuellesDepot);

        ListTag itemsTag = new ListTag();
        for (ItemStack stack : items) {
            itemsTag.add(stack.save(registries));
        }
        tag.put("items", itemsTag);

        ListTag verlaufTag = new ListTag();
        for (String v : verlauf) {
            verlaufTag.add(StringTag.valueOf(v));
        }
        tag.put("verlauf", verlaufTag);
        return tag;
    }

    public static Paket fromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        Paket p = new Paket();
        p.id = tag.getUUID("id");
        p.absender = tag.getUUID("absender");
        p.zielRegion = tag.getString("zielRegion");
        // valueOf throws for a name not in PaketStatus, and PostSavedData.load does not catch it,
        // so one unknown status stops the whole load.
        p.status = PaketStatus.valueOf(tag.getString("status"));
        p.zeitstempel = tag.getLong("zeitstempel");
        p.letzteAktion = tag.getLong("letzteAktion");
        p.notiz = tag.getString("notiz");
        p.express = tag.getBoolean("express");
        p.versichert = tag.getBoolean("versichert");
        // The carrier key is only written when set, so its absence restores null, meaning no
        // carrier.
        if (tag.hasUUID("postbote")) p.postbote = tag.getUUID("postbote");
        if (tag.contains("aktuellesDepot")) p.aktuellesDepot = tag.getString("aktuellesDepot");

        ListTag itemsTag = tag.getList("items", Tag.TAG_COMPOUND);
        for (int i = 0; i < itemsTag.size(); i++) {
            ItemStack stack = ItemStack.parseOptional(registries, itemsTag.getCompound(i));
            // Empty stacks read from the tag are dropped rather than kept as placeholders, so the
            // item list can shrink across a save and load.
            if (!stack.isEmpty()) p.items.add(stack);
        }

        ListTag verlaufTag = tag.getList("verlauf", Tag.TAG_STRING);
        for (int i = 0; i < verlaufTag.size(); i++) {
            p.verlauf.add(verlaufTag.getString(i));
        }
        return p;
    }

    /**
     * Takes the first group of the canonical UUID string, which is eight hex characters, and
     * upper-cases it to give a short display id.
     */
    public String kurzId() {
        return id.toString().substring(0, 8).toUpperCase();
    }
}
