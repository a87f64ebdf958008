// Stand-in for Minecraft's chat formatting codes (the host is not available here).
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, BOLD, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
