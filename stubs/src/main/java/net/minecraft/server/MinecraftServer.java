// Stand-in for Minecraft's server: one level, the players, the profile cache, the command tree and the tick count (the host is not available here).
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel overworld;
    private final PrintStream out;
    private int tickCount;

    /** The level's saved data lives in worldFolder/data; what players are sent is printed to out. */
    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.out = out;
        this.overworld = new ServerLevel(this, new ResourceKey(new ResourceLocation("minecraft", "overworld")),
            new DimensionDataStorage(worldFolder.resolve("data"), registries));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return dispatcher;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: the tick count goes up and ServerTickEvent.Post is posted. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Writes the dirty saved data. */
    public void saveEverything() {
        overworld.getDataStorage().save();
    }

    /**
     * Prints what reaches a player, a message or a drop: the name in front, § codes left out, a
     * command failure marked with "!", and a click action shown after its text.
     */
    public void showMessage(ServerPlayer player, Component message) {
        String failure = message.getStyle().formats().contains(ChatFormatting.RED) ? "! " : "";
        out.println("[" + player.getName().getString() + "] " + failure
            + message.getString().replaceAll("§.", "") + clickActions(message));
    }

    private static String clickActions(Component message) {
        ClickEvent click = message.getStyle().clickEvent();
        StringBuilder sb = new StringBuilder(click != null ? " <Klick: " + click.value() + ">" : "");
        for (Component sibling : message.getSiblings()) sb.append(clickActions(sibling));
        return sb.toString();
    }
}
