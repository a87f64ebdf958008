// Stand-in for Minecraft's hand enum (the host is not available here).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
