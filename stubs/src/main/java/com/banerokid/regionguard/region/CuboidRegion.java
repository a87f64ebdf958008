// Stand-in for the region mod's region: a name with owners and members; its bounds are left out, as nothing here reads them (the mod is not available here).
package com.banerokid.regionguard.region;

import java.util.Set;
import java.util.UUID;

public record CuboidRegion(String name, Set<UUID> owners, Set<UUID> members) {
    public boolean isOwnerOrMember(UUID player) {
        return owners.contains(player) || members.contains(player);
    }
}
