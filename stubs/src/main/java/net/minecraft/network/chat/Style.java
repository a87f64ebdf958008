// Stand-in for Minecraft's chat style (the host is not available here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Immutable: each with-method gives a new style. */
public record Style(List<ChatFormatting> formats, ClickEvent clickEvent, boolean underlined) {
    public static final Style EMPTY = new Style(List.of(), null, false);

    public Style withClickEvent(ClickEvent event) {
        return new Style(formats, event, underlined);
    }

    public Style withUnderlined(Boolean value) {
        return new Style(formats, clickEvent, value);
    }

    public Style applyFormats(ChatFormatting... added) {
        List<ChatFormatting> all = new ArrayList<>(formats);
        all.addAll(List.of(added));
        return new Style(all, clickEvent, underlined);
    }
}
