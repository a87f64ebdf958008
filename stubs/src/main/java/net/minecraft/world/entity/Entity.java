// Stand-in for Minecraft's entity base; the only entities here are players (the host is not available here).
package net.minecraft.world.entity;

public abstract class Entity {
}
