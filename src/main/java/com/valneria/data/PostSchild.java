/*
 * PostSchild is one registered post sign: its type, block position, dimension, optional region
 * name and optional linked chest position. It has an NBT round-trip that PostSavedData uses.
 */
package com.valneria.data;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class PostSchild {
    public UUID id;
    public SchildTyp typ;
    public BlockPos pos;
    public String dimension;
    public String name; // Regionsname
    public BlockPos kistenPos; // verknüpfte Kiste

    public PostSchild() {
        this.id = UUID.randomUUID();
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("typ", typ.name());
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        tag.putString("dimension", dimension);
        // A null name is written as an empty string, so after a load the name is never null.
        tag.putString("name", name != null ? name : "");
        // The chest coordinates are only written when a chest is linked; fromNBT uses the presence
        // of kx to decide whether to restore them.
        if (kistenPos != null) {
            tag.putInt("kx", kistenPos.getX());
            tag.putInt("ky", kistenPos.getY());
            tag.putInt("kz", kistenPos.getZ());
        }
        return tag;
    }

    public static PostSchild fromNBT(CompoundTag tag) {
        PostSchild s = new PostSchild();
        s.id = tag.getUUID("id");
        s.typ = SchildTyp.valueOf(tag.getString("typ"));
        s.pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
        s.dimension = tag.getString("dimension");
        s.name = tag.getString("name");
        if (tag.contains("kx")) {
            s.kistenPos = new BlockPos(tag.getInt("kx"), tag.getInt("ky"), tag.getInt("kz"));
        }
        return s;
    }
}
