// Stand-in for Minecraft's list of online players (the host is not available here).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public void placeNewPlayer(ServerPlayer player) {
        players.put(player.getUUID(), player);
    }

    /** null when the player is offline. */
    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    /** null when no online player has that name. */
    public ServerPlayer getPlayerByName(String name) {
        return players.values().stream()
            .filter(p -> p.getName().getString().equalsIgnoreCase(name))
            .findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }
}
