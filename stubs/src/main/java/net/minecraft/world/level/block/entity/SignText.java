// Stand-in for Minecraft's text on one side of a sign (the host is not available here).
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

/** Four lines, immutable: setMessage gives a new text. */
public final class SignText {
    private final Component[] lines;

    public SignText() {
        this(new Component[] {Component.literal(""), Component.literal(""), Component.literal(""), Component.literal("")});
    }

    private SignText(Component[] lines) {
        this.lines = lines;
    }

    public SignText setMessage(int line, Component text) {
        Component[] copy = lines.clone();
        copy[line] = text;
        return new SignText(copy);
    }

    public Component getMessage(int line) {
        return lines[line];
    }
}
