/*
 * Grants the mod's advancements from skill progress. Unlocking certain nodes awards a mapped
 * advancement, and every unlock also checks the count-based ones. On join a per-player countdown
 * is stored, and tick decrements it once per call. When the countdown runs out, tick awards the
 * root advancement and re-runs the count checks against the stored progress.
 */
package de.tallebex.ultimate.progress;

import de.tallebex.ultimate.ExcUltimate;
import de.tallebex.ultimate.skill.SkillNode;
import de.tallebex.ultimate.skill.SkillTree;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Quest-Bindung: Key-/Ultimate-Knoten lösen echte Minecraft-Advancements aus, geprüft
 * bei Freischaltung und (verzögert) beim Join.
 */
public final class AdvancementHelper {

    /**
     * Number of tick calls between a join and its first check.
     */
    private static final int JOIN_DELAY_TICKS = 30;
    private static final Map<UUID, Integer> PENDING_JOIN = new HashMap<>();

    /**
     * Maps node ids to advancement paths in the mod namespace; nodes not listed award no specific
     * advancement.
     */
    private static final Map<String, String> NODE_ADVANCEMENTS = Map.of(
            "ne_key", "keystone_sharpshooter",
            "se_key", "keystone_kingslayer",
            "sw_key", "keystone_explorer",
            "nw_key", "keystone_giant_reach",
            "u_drill", "ultimate_drill",
            "k_key", "ultimate_berserker",
            "u_enchant", "ultimate_arcane",
            "u_regen", "ultimate_regen");

    /** Join: Advancements erst nach einer kurzen Verzögerung prüfen. */
    public static void onJoin(ServerPlayer player) {
        // A rejoin before the countdown ends restarts it at the full delay.
        PENDING_JOIN.put(player.getUUID(), JOIN_DELAY_TICKS);
    }

    /** Pro Server-Tick: verzögerte Join-Prüfung auslösen. */
    public static void tick(MinecraftServer server) {
        // Returns early on every tick where no join is pending.
        if (PENDING_JOIN.isEmpty()) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Integer remaining = PENDING_JOIN.get(player.getUUID());
            if (remaining == null) {
                continue;
            }
            // Values above 1 are decremented; at 1 the entry is removed and the check runs, so it
            // fires on the thirtieth tick call after the join while the player is online.
            if (remaining <= 1) {
                PENDING_JOIN.remove(player.getUUID());
                award(player, "root");
                checkCounts(player, ProgressManager.get(player).unlocked);
            } else {
                PENDING_JOIN.put(player.getUUID(), remaining - 1);
            }
        }
    }

    /** Ein Advancement beim Freischalten spezieller Knoten + Zähl-Advancements vergeben. */
    public static void onUnlock(ServerPlayer player, SkillNode node, Set<String> unlocked) {
        String adv = NODE_ADVANCEMENTS.get(node.id());
        if (adv != null) {
            award(player, adv);
        }
        checkCounts(player, unlocked);
    }

    private static void checkCounts(ServerPlayer player, Set<String> unlocked) {
        // Subtracting one discounts the "start" node that PlayerProgress always adds, so 101
        // entries are needed for 100 real nodes.
        if (unlocked.size() - 1 >= 100) {
            award(player, "nodes_100");
        }
        // Requires every node of the tree to be in the set, and is evaluated again on each later
        // unlock.
        if (SkillTree.all().stream().allMatch(n -> unlocked.contains(n.id()))) {
            award(player, "nodes_all");
        }
    }

    private static void award(ServerPlayer player, String path) {
        // A server is needed to look up advancements, so a player outside a server level gets
        // nothing.
        if (!(player.level() instanceof ServerLevel level)) return;
        MinecraftServer server = level.getServer();
        AdvancementHolder adv = server.getAdvancements().get(ExcUltimate.id(path));
        // Paths with no loaded advancement are skipped silently.
        if (adv != null) {
            player.getAdvancements().award(adv, "unlock");
        }
    }

    private AdvancementHelper() {}
}
