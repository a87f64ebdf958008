// Stand-in for Minecraft's block state; the stand-in blocks have one state each (the host is not available here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
