// Stand-in for Minecraft's ray-trace result (the host is not available here).
package net.minecraft.world.phys;

public class HitResult {
    public enum Type {
        MISS, BLOCK
    }

    private final Type type;

    public HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
