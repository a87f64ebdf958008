// Stand-in for the region mod's entry point (the mod is not available here).
package com.banerokid.regionguard;

import com.banerokid.regionguard.region.RegionStorage;

public class RegionGuardMod {
    private static final RegionGuardMod INSTANCE = new RegionGuardMod();

    private final RegionStorage regionStorage = new RegionStorage();

    public static RegionGuardMod get() {
        return INSTANCE;
    }

    public RegionStorage regionStorage() {
        return regionStorage;
    }
}
