/*
 * Depot describes a distribution depot by its name and the regions it serves. It offers a
 * case-insensitive responsibility check and an NBT round-trip that PostSavedData uses.
 */
package com.valneria.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class Depot {
    public String name;
    public List<String> zustaendigeRegionen = new ArrayList<>();

    public Depot(String name) {
        this.name = name;
    }

    /**
     * Matches against every listed region, ignoring case. With regions ["Nord"], both "nord" and
     * "NORD" return true, and an empty list always returns false.
     */
    public boolean istZustaendig(String region) {
        return zustaendigeRegionen.stream().anyMatch(r -> r.equalsIgnoreCase(region));
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString("name", name);
        ListTag regTag = new ListTag();
        for (String r : zustaendigeRegionen) regTag.add(StringTag.valueOf(r));
        tag.put("regionen", regTag);
        return tag;
    }

    public static Depot fromNBT(CompoundTag tag) {
        Depot d = new Depot(tag.getString("name"));
        // A missing or differently typed list gives no regions.
        ListTag regTag = tag.getList("regionen", Tag.TAG_STRING);
        for (int i = 0; i < regTag.size(); i++) d.zustaendigeRegionen.add(regTag.getString(i));
        return d;
    }
}
