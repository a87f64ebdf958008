// Stand-in for Minecraft's chest block entity: 27 slots (the host is not available here).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] slots = new ItemStack[27];

    public ChestBlockEntity() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Keeps the count as given, while Minecraft's chest cuts it to the stack limit.
        slots[slot] = stack;
        setChanged();
    }
}
