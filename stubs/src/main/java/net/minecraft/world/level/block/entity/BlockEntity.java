// Stand-in for Minecraft's block entity base (the host is not available here).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
    /** Marks the block entity for saving with its chunk; the stand-in level keeps blocks in memory only. */
    public void setChanged() {
    }
}
