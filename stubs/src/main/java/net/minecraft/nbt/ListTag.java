// Stand-in for Minecraft's NBT list tag (the host is not available here).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public final class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    /** The type id of the elements, 0 while the list is empty. */
    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getId();
    }

    /** "" when the element is not a string. */
    public String getString(int i) {
        return elements.get(i) instanceof StringTag s ? s.getAsString() : "";
    }

    /** An empty compound when the element is not a compound. */
    public CompoundTag getCompound(int i) {
        return elements.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return 9;
    }
}
