// Stand-in for the dedicated server and its console (the host is not available here): it loads the
// mod as the loader does, keeps one level and lets players act, one line of standard input at a time.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.banerokid.regionguard.RegionGuardMod;
import com.banerokid.regionguard.region.CuboidRegion;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valneria.PostsystemMod;

import io.github.lightman314.lightmanscurrency.api.money.bank.IBankAccount;
import io.github.lightman314.lightmanscurrency.api.money.bank.reference.builtin.PlayerBankReference;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The actions, one per line (blank lines and lines starting with # are skipped):
 * join NAME [op] | say NAME TEXT (a TEXT starting with / is a command) | sign X Y Z |
 * chest X Y Z [ITEM ...] | block X Y Z ID | look NAME [X Y Z] | click NAME X Y Z |
 * give NAME ITEM ... | inv NAME | show X Y Z | money NAME N | balance NAME |
 * region NAME OWNER [MEMBER ...] | tick N | save | stop.
 * An ITEM is written id*count, with =Name after it for a custom name: tripwire_hook*1=Key-Post-1.
 */
public final class ServerConsole {
    private static final Block SIGN = new BaseEntityBlock("minecraft:oak_sign", SignBlockEntity::new);
    private static final Block CHEST = new BaseEntityBlock("minecraft:chest", ChestBlockEntity::new);
    private static boolean modLoaded;

    private final MinecraftServer server;
    private final PrintStream out;

    /** Starts a server on the world folder, loading the mod first if this JVM has not yet. */
    public ServerConsole(Path worldFolder, PrintStream out) {
        loadMod();
        this.out = out;
        PlayerBankReference.clearAccounts();
        this.server = new MinecraftServer(worldFolder, out);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
    }

    /** The world folder is the first argument, world/ by default. The end of the input stops the server. */
    public static void main(String[] args) throws IOException {
        ServerConsole console = new ServerConsole(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!console.handle(line)) return;
        }
        console.handle("stop");
    }

    /**
     * The loader's part, once per JVM as in a game: the modId of META-INF/neoforge.mods.toml must be
     * PostsystemMod's @Mod value; then PostsystemMod is constructed with its mod bus.
     */
    private static synchronized void loadMod() {
        if (modLoaded) return;
        String modId;
        try (InputStream in = ServerConsole.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("META-INF/neoforge.mods.toml fehlt");
            String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml.substring(toml.indexOf("[[mods]]") + 1));
            modId = m.find() ? m.group(1) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Mod mod = PostsystemMod.class.getAnnotation(Mod.class);
        if (mod == null || !mod.value().equals(modId)) {
            throw new IllegalStateException("Keine @Mod-Klasse für die modId \"" + modId + "\" der Metadaten");
        }
        new PostsystemMod(BusBuilder.builder().build());
        modLoaded = true;
    }

    public MinecraftServer server() {
        return server;
    }

    /** A player's UUID comes from the name, so a player who comes back is the same player. */
    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs one line; false after stop. */
    public boolean handle(String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) return true;
        out.println("> " + text);
        String[] w = text.split("\\s+");
        try {
            switch (w[0]) {
                case "join" -> join(word(w, 1), w.length > 2 && w[2].equals("op"));
                case "say" -> {
                    String[] parts = text.split("\\s+", 3);
                    say(player(word(parts, 1)), parts.length > 2 ? parts[2] : "");
                }
                case "sign" -> place(pos(w, 1), SIGN);
                case "chest" -> {
                    BlockPos pos = pos(w, 1);
                    if (w.length > 4 + 27) throw new LineError("Eine Kiste hat 27 Plätze");
                    place(pos, CHEST);
                    Container chest = (Container) server.overworld().getBlockEntity(pos);
                    for (int i = 4; i < w.length; i++) chest.setItem(i - 4, item(w[i]));
                }
                case "block" -> place(pos(w, 1), new Block(id(word(w, 4))));
                case "look" -> player(word(w, 1)).lookAt(w.length > 2 ? pos(w, 2) : null);
                case "click" -> NeoForge.EVENT_BUS.post(
                    new PlayerInteractEvent.RightClickBlock(player(word(w, 1)), InteractionHand.MAIN_HAND, pos(w, 2)));
                case "give" -> {
                    ServerPlayer player = player(word(w, 1));
                    for (int i = 2; i < w.length; i++) {
                        ItemStack stack = item(w[i]);
                        if (!player.getInventory().add(stack)) player.drop(stack, false);
                    }
                }
                case "inv" -> out.println("  " + word(w, 1) + ": " + contents(player(w[1]).getInventory()));
                case "show" -> show(pos(w, 1));
                case "money" -> bank(word(w, 1)).depositMoney(CoinValue.fromNumber("main", number(word(w, 2))));
                case "balance" -> out.println("  " + word(w, 1) + ": " + bank(w[1]).getMoneyStorage().getValue("main") + " Münzen");
                case "region" -> {
                    Set<UUID> members = new LinkedHashSet<>();
                    for (int i = 3; i < w.length; i++) members.add(uuid(w[i]));
                    RegionGuardMod.get().regionStorage().getOrCreateManager(server.overworld())
                        .addRegion(new CuboidRegion(word(w, 1), Set.of(uuid(word(w, 2))), members));
                }
                case "tick" -> {
                    for (long i = number(word(w, 1)); i > 0; i--) server.tickServer();
                }
                case "save" -> server.saveEverything();
                case "stop" -> {
                    server.saveEverything();
                    out.println("  Server gestoppt.");
                    return false;
                }
                default -> throw new LineError("Unbekannte Aktion: " + w[0]);
            }
        } catch (LineError e) {
            out.println("  " + e.getMessage());
        }
        return true;
    }

    private void join(String name, boolean op) {
        if (server.getPlayerList().getPlayerByName(name) != null) throw new LineError(name + " ist schon online");
        GameProfile profile = new GameProfile(uuid(name), name);
        ServerPlayer player = new ServerPlayer(server, profile, op ? 2 : 0);
        server.getPlayerList().placeNewPlayer(player);
        server.getProfileCache().add(profile);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A command goes to the dispatcher; other text is chat, broadcast unless a listener cancelled it. */
    private void say(ServerPlayer player, String text) {
        if (text.startsWith("/")) {
            CommandSourceStack source = player.createCommandSourceStack();
            try {
                server.getCommandDispatcher().execute(text.substring(1), source);
            } catch (CommandSyntaxException e) {
                source.sendFailure(Component.literal(e.getMessage()));
            }
            return;
        }
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, Component.literal(text)));
        if (event.isCanceled()) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.sendSystemMessage(Component.literal("<" + player.getName().getString() + "> " + text));
        }
    }

    private void place(BlockPos pos, Block block) {
        server.overworld().setBlock(pos, block.defaultBlockState(), 3);
    }

    private void show(BlockPos pos) {
        BlockEntity be = server.overworld().getBlockEntity(pos);
        if (be instanceof SignBlockEntity sign) {
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < 4; i++) lines.append(i > 0 ? " | " : "").append(sign.getFrontText().getMessage(i).getString());
            out.println("  Schild: " + lines);
        } else if (be instanceof Container chest) {
            out.println("  Kiste: " + contents(chest));
        } else {
            out.println("  Block: " + server.overworld().getBlockState(pos).getBlock().getId());
        }
    }

    private static String contents(Container container) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (!container.getItem(i).isEmpty()) sb.append(sb.length() > 0 ? ", " : "").append(container.getItem(i));
        }
        return sb.length() > 0 ? sb.toString() : "leer";
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new LineError(name + " ist nicht online");
        return player;
    }

    private static IBankAccount bank(String name) {
        return PlayerBankReference.of(uuid(name)).get();
    }

    private static ItemStack item(String spec) {
        String[] named = spec.split("=", 2);
        String[] idCount = named[0].split("\\*", 2);
        int count = idCount.length > 1 ? (int) number(idCount[1]) : 1;
        return new ItemStack(id(idCount[0]), count, named.length > 1 ? named[1] : null);
    }

    private static String id(String id) {
        return id.contains(":") ? id : "minecraft:" + id;
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos((int) number(word(w, from)), (int) number(word(w, from + 1)), (int) number(word(w, from + 2)));
    }

    private static long number(String word) {
        try {
            return Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw new LineError("Keine Zahl: " + word);
        }
    }

    private static String word(String[] w, int i) {
        if (i >= w.length) throw new LineError("Zu wenige Angaben: " + String.join(" ", w));
        return w[i];
    }

    /** A line the console cannot run; it is reported and the next line follows. */
    private static final class LineError extends RuntimeException {
        LineError(String message) {
            super(message);
        }
    }
}
