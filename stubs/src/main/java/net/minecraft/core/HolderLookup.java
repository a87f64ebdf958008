// Stand-in for Minecraft's registry lookup (the host is not available here).
package net.minecraft.core;

public interface HolderLookup {
    /** Handed to saving and loading; the stand-in items need no registry, so it has no members. */
    interface Provider {
    }
}
