// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.PlayerAdvancements;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private static final Map<UUID, PlayerAdvancements> ADVANCEMENTS = new HashMap<>();

    /**
     * Takes a bare UUID where the game takes a profile.
     */
    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    public PlayerAdvancements getAdvancements() {
        return ADVANCEMENTS.computeIfAbsent(getUUID(), u -> new PlayerAdvancements());
    }
}
