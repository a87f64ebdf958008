// Stand-in for Minecraft's chat click event (the host is not available here).
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        RUN_COMMAND
    }
}
