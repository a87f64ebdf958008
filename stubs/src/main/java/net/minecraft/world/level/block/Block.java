// Stand-in for Minecraft's block type, known by its id (the host is not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** The flags for a block update that is also sent to clients; the stand-in level ignores them. */
    public static final int UPDATE_ALL = 3;
    public static final Block AIR = new Block("minecraft:air");

    private final String id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
