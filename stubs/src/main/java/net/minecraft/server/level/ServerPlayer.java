// Stand-in for Minecraft's server-side player: UUID, name, permission level, inventory, the block looked at and the messages received (the host is not available here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ServerPlayer extends Entity {
    /** Everything sent to this player, in order. */
    public final List<Component> received = new ArrayList<>();
    /** Stacks dropped at the player's feet. */
    public final List<ItemStack> dropped = new ArrayList<>();

    private final MinecraftServer server;
    private final GameProfile profile;
    private final int permissionLevel;
    private final Inventory inventory = new Inventory();
    private BlockPos lookingAt;

    public ServerPlayer(MinecraftServer server, GameProfile profile, int permissionLevel) {
        this.server = server;
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public UUID getUUID() {
        return profile.getId();
    }

    public Component getName() {
        return Component.literal(profile.getName());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return server.overworld();
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        received.add(message);
        server.showMessage(this, message);
    }

    public void drop(ItemStack stack, boolean throwRandomly) {
        dropped.add(stack);
        server.showMessage(this, Component.literal("(gedroppt: " + stack + ")"));
    }

    /** Sets the block this player looks at; null looks at nothing. */
    public void lookAt(BlockPos pos) {
        lookingAt = pos;
    }

    /** The block looked at, or a miss when nothing but air is there. */
    public HitResult pick(double reach, float partialTicks, boolean fluids) {
        if (lookingAt == null || serverLevel().getBlockState(lookingAt).getBlock().getId().equals("minecraft:air")) {
            return new HitResult(HitResult.Type.MISS);
        }
        return new BlockHitResult(lookingAt);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }
}
