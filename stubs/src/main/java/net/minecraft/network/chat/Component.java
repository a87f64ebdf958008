// Stand-in for Minecraft's chat component (the host is not available here).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The plain text of this component and its appended parts. § codes inside the text stay in it. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
