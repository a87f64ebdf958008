// Stand-in for the region mod's storage of region managers, one per level, kept in memory (the mod is not available here).
package com.banerokid.regionguard.region;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public class RegionStorage {
    private final Map<ServerLevel, RegionManager> managers = new WeakHashMap<>();

    public RegionManager getOrCreateManager(ServerLevel level) {
        return managers.computeIfAbsent(level, l -> new RegionManager());
    }
}
