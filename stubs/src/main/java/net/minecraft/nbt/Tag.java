// Stand-in for Minecraft's NBT tag base (the host is not available here).
package net.minecraft.nbt;

import java.io.Serializable;

/** The base of the stand-in tags. Tags are Serializable, which is how the stand-in server writes them to disk. */
public interface Tag extends Serializable {
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;

    /** 8 string, 9 list, 10 compound, as the callers pass them to getList. */
    byte getId();
}
