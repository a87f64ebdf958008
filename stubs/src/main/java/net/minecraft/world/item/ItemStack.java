// Stand-in for Minecraft's item stack: an item id, a count and an optional custom name (the host is not available here).
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    /**
     * One cap for every item, unlike Minecraft, where each item sets its own limit, such as 16 for
     * eggs.
     */
    public static final int MAX_STACK_SIZE = 64;
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0, null);

    private final String id;
    private final String customName;
    private int count;

    /** customName may be null: the hover name is then the item id. */
    public ItemStack(String id, int count, String customName) {
        this.id = id;
        this.count = count;
        this.customName = customName;
    }

    public boolean isEmpty() {
        return count <= 0 || id.equals("minecraft:air");
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int n) {
        count += n;
    }

    public void shrink(int n) {
        count -= n;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(id, count, customName);
    }

    public ItemStack copyWithCount(int n) {
        return new ItemStack(id, n, customName);
    }

    public Component getHoverName() {
        return Component.literal(customName != null ? customName : id);
    }

    /**
     * Compares only the id and custom name, while Minecraft compares all data components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return !a.isEmpty() && a.id.equals(b.id) && Objects.equals(a.customName, b.customName);
    }

    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putInt("count", count);
        if (customName != null) tag.putString("name", customName);
        return tag;
    }

    /** EMPTY when the tag holds no item. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.getString("id").isEmpty()) return EMPTY;
        return new ItemStack(tag.getString("id"), tag.getInt("count"),
            tag.contains("name") ? tag.getString("name") : null);
    }

    @Override
    public String toString() {
        return count + "x " + id + (customName != null ? " \"" + customName + "\"" : "");
    }
}
