// Stand-in for Minecraft's sign block entity (the host is not available here).
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();

    public SignText getFrontText() {
        return frontText;
    }

    /** Only the front is kept: nothing here reads the back. */
    public boolean setText(SignText text, boolean front) {
        if (front) frontText = text;
        return front;
    }
}
