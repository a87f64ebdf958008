// Stand-in for Minecraft's block that carries a block entity, such as a sign or a chest (the host is not available here).
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BaseEntityBlock extends Block {
    private final Supplier<BlockEntity> factory;

    public BaseEntityBlock(String id, Supplier<BlockEntity> factory) {
        super(id);
        this.factory = factory;
    }

    public BlockEntity newBlockEntity() {
        return factory.get();
    }
}
