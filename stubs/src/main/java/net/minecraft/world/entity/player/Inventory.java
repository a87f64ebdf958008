// Stand-in for Minecraft's player inventory (the host is not available here).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 slots. */
public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() {
        java.util.Arrays.fill(slots, ItemStack.EMPTY);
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
        slots[slot] = stack;
    }

    /**
     * Tops up stacks of the same item and name, then fills empty slots. What does not fit stays in
     * the given stack, and the result is then false.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
            if (ItemStack.isSameItemSameComponents(slots[i], stack)) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK_SIZE - slots[i].getCount());
                slots[i].grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK_SIZE);
                slots[i] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
