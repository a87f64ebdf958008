// Stand-in for Minecraft's registry key, here only a level's dimension (the host is not available here).
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {
}
