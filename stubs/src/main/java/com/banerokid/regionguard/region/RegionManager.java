// Stand-in for the region mod's regions of one level, found by name without case (the mod is not available here).
package com.banerokid.regionguard.region;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

public class RegionManager {
    private final Map<String, CuboidRegion> regions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Optional<CuboidRegion> getRegion(String name) {
        return Optional.ofNullable(regions.get(name));
    }

    /** Defines a region, or replaces the one of that name. */
    public void addRegion(CuboidRegion region) {
        regions.put(region.name(), region);
    }
}
