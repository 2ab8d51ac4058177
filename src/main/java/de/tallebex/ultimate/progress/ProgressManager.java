/*
 * Turns gameplay events into skill points and spends them on skill tree nodes for a server player,
 * whose progress lives in an attachment that `get` creates on demand. Point awards and unlocks
 * work on a `copy()` of that progress and then store it back with `setAttached`. Block and kill
 * points pass through `award`, which applies a per-minute cap, while ender dragon kills bypass it.
 * After an unlock, `applyAttributes` and `sync` read the newly stored progress. The query methods
 * read unlocked node ids from the attachment for a `ServerPlayer` and from `ClientProgressCache`
 * for any other player.
 */
package de.tallebex.ultimate.progress;

import de.tallebex.ultimate.ExcConfig;
import de.tallebex.ultimate.ExcUltimate;
import de.tallebex.ultimate.net.SyncProgressPayload;
import de.tallebex.ultimate.skill.EffectKind;
import de.tallebex.ultimate.skill.SkillNode;
import de.tallebex.ultimate.skill.SkillTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server seitige Logik des Fortschrittssystems: vergibt Punkte, schaltet Skillbaum Knoten
 * frei, wendet Attribut Modifikatoren an und synchronisiert mit dem Client.
 */
public final class ProgressManager {

    private ProgressManager() {
    }

    public static PlayerProgress get(ServerPlayer player) {
        // `getAttachedOrCreate` means a player without stored progress gets a fresh default one,
        // so callers never see null here.
        return player.getAttachedOrCreate(ExcUltimate.PROGRESS);
    }

    // ------------------------------------------------------------------------
    // Vergabe
    // ------------------------------------------------------------------------

    public static void awardBlockPoints(ServerPlayer player, BlockGetter level, BlockPos pos, BlockState state) {
        // `award` stores the copy on every path, including a zero award or a capped minute.
        award(player, get(player).copy(), PointValues.forBlock(level, pos, state));
    }

    public static void awardKillPoints(ServerPlayer player, LivingEntity victim) {
        String path = BuiltInRegistries.ENTITY_TYPE.getKey(victim.getType()).getPath();
        PlayerProgress progress = get(player).copy();
        // `beforeCount` is the count before this kill, so a first kill reads 0; it drives both the
        // dragon first-kill check and the soft cap.
        int beforeCount = progress.killCounts.getOrDefault(path, 0);
        progress.killCounts.put(path, beforeCount + 1);

        // Drache: feste Punkte aus der Konfiguration, am Minuten-Cap vorbei
        if ("ender_dragon".equals(path)) {
            // The first recorded dragon kill for this player gets `dragonFirstKillPoints`; every
            // later one gets `dragonRepeatKillPoints`.
            int points = beforeCount == 0
                    ? ExcConfig.get().dragonFirstKillPoints
                    : ExcConfig.get().dragonRepeatKillPoints;
            progress.points += points;
            // Storing here skips `award`, so neither `windowEarned` nor the per-minute cap
            // changes; the incremented kill count is saved along with the points.
            player.setAttached(ExcUltimate.PROGRESS, progress);
            sync(player);
            player.sendOverlayMessage(Component.translatable("message.exc_ultimate.dragon", points)
                    .withStyle(ChatFormatting.GOLD));
            return;
        }

        // Soft-Cap: ab killSoftcap Kills desselben Mob-Typs gibt es nur noch die Haelfte
        // (mindestens 1 Punkt).
        int value = PointValues.forKill(victim);
        // For example, with `killSoftcap` 3, the fourth creeper kill has `beforeCount` 3, so its 8
        // points become 4. A base value of 1 halves to 0, and `Math.max` raises it back to 1.
        if (beforeCount >= ExcConfig.get().killSoftcap) {
            value = Math.max(1, value / 2);
        }
        // The progress passed in already carries the incremented kill count, so the count is saved
        // even when the cap grants nothing.
        award(player, progress, value);
    }

    /**
     * Vergibt Punkte, begrenzt durch {@link ExcConfig}.pointsPerMinuteCap pro Minute. Ab dem
     * Cap gibt es keine Punkte mehr, bis das Minutenfenster neu beginnt.
     */
    private static void award(ServerPlayer player, PlayerProgress p, int amount) {
        // A zero amount, such as an unbreakable block, still stores the copy but skips the window,
        // the message and the sync.
        if (amount <= 0) {
            player.setAttached(ExcUltimate.PROGRESS, p);
            return;
        }
        long now = System.currentTimeMillis();
        // The window is fixed rather than sliding: it restarts only when an award arrives 60
        // seconds or more after `windowStart`. For example, `windowStart` 0 and `now` 60000 resets
        // it.
        if (now - p.windowStart >= 60_000L) {
            p.windowStart = now;
            p.windowEarned = 0;
        }
        // Example: a cap of 100 with `windowEarned` 95 gives `remaining` 5, so an award of 15
        // grants only 5 and shows no message. The next award finds `remaining` 0 and gets the
        // limit message.
        int remaining = ExcConfig.get().pointsPerMinuteCap - p.windowEarned;
        if (remaining <= 0) {
            player.setAttached(ExcUltimate.PROGRESS, p);
            player.sendOverlayMessage(Component.translatable("message.exc_ultimate.limit")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        int granted = Math.min(amount, remaining);
        p.points += granted;
        p.windowEarned += granted;
        player.setAttached(ExcUltimate.PROGRESS, p);
        // The client is synced only when points were actually granted.
        sync(player);
    }

    // ------------------------------------------------------------------------
    // Freischaltung
    // ------------------------------------------------------------------------

    public static void tryUnlock(ServerPlayer player, String nodeId) {
        // Each failed check below returns silently, with no message and no change to progress.
        SkillNode node = SkillTree.get(nodeId);
        if (node == null) {
            return;
        }
        // `p` is the stored progress and is only read here; the changes are made on the copy made
        // below.
        PlayerProgress p = get(player);
        if (p.unlocked.contains(nodeId)) {
            return;
        }
        // `SkillTree` decides whether the node can be reached from the nodes the player has
        // already unlocked.
        if (!SkillTree.isReachable(node, p.unlocked)) {
            return;
        }
        // A node whose cost equals the player's points can still be unlocked, leaving 0 points.
        if (p.points < node.cost()) {
            return;
        }

        PlayerProgress updated = p.copy();
        updated.points -= node.cost();
        updated.unlocked.add(nodeId);
        // The updated progress must be stored before `applyAttributes`, `sync` and the advancement
        // check, since the first two read it back through `get`.
        player.setAttached(ExcUltimate.PROGRESS, updated);

        applyAttributes(player);
        sync(player);
        // The advancement helper receives the unlocked set that already contains the new node.
        AdvancementHelper.onUnlock(player, node, updated.unlocked);
        player.sendOverlayMessage(Component.translatable("message.exc_ultimate.unlocked",
                Component.translatable(node.nameKey())).withStyle(ChatFormatting.GOLD));
    }

    // ------------------------------------------------------------------------
    // Attribute
    // ------------------------------------------------------------------------

    private record Managed(EffectKind kind,
                            Holder<Attribute> attribute,
                            AttributeModifier.Operation operation,
                            Identifier modifierId) {
    }

    /**
     * Each entry ties one `EffectKind` to one attribute, an operation and a fixed modifier id. The
     * fixed id is what lets `applyAttributes` find and replace its own earlier modifier.
     */
    private static final List<Managed> MANAGED = List.of(
            new Managed(EffectKind.ATTR_ATTACK_DAMAGE, Attributes.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_attack_damage")),
            new Managed(EffectKind.ATTR_ATTACK_SPEED, Attributes.ATTACK_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_attack_speed")),
            new Managed(EffectKind.ATTR_MOVEMENT_SPEED, Attributes.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_movement_speed")),
            new Managed(EffectKind.ATTR_MAX_HEALTH, Attributes.MAX_HEALTH, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_max_health")),
            new Managed(EffectKind.ATTR_ARMOR, Attributes.ARMOR, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_armor")),
            new Managed(EffectKind.ATTR_KNOCKBACK, Attributes.ATTACK_KNOCKBACK, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_knockback")),
            new Managed(EffectKind.ATTR_OXYGEN, Attributes.OXYGEN_BONUS, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_oxygen")),
            new Managed(EffectKind.ATTR_SUBMERGED_MINING, Attributes.SUBMERGED_MINING_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_submerged")),
            new Managed(EffectKind.ATTR_STEP_HEIGHT, Attributes.STEP_HEIGHT, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_step_height")),
            new Managed(EffectKind.ATTR_SAFE_FALL, Attributes.SAFE_FALL_DISTANCE, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_safe_fall")),
            new Managed(EffectKind.ATTR_FALL_REDUCTION, Attributes.FALL_DAMAGE_MULTIPLIER, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_fall_reduction")),
            new Managed(EffectKind.ATTR_JUMP, Attributes.JUMP_STRENGTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_jump")),
            new Managed(EffectKind.ATTR_SNEAK_SPEED, Attributes.SNEAKING_SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, ExcUltimate.id("tree_sneak")),
            new Managed(EffectKind.ATTR_WATER_MOVE, Attributes.WATER_MOVEMENT_EFFICIENCY, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_water_move")),
            new Managed(EffectKind.ATTR_LUCK, Attributes.LUCK, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_luck")),
            new Managed(EffectKind.ATTR_TOUGHNESS, Attributes.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_toughness")),
            new Managed(EffectKind.ATTR_SWEEP, Attributes.SWEEPING_DAMAGE_RATIO, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_sweep")),
            new Managed(EffectKind.ATTR_BLOCK_RANGE, Attributes.BLOCK_INTERACTION_RANGE, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_block_range")),
            new Managed(EffectKind.ATTR_ENTITY_RANGE, Attributes.ENTITY_INTERACTION_RANGE, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_entity_range")),
            new Managed(EffectKind.ATTR_KB_RESIST, Attributes.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_VALUE, ExcUltimate.id("tree_kb_resist"))
    );

    /** Setzt alle Baum Modifikatoren passend zum aktuellen Freischaltungsstand neu. */
    public static void applyAttributes(ServerPlayer player) {
        Set<String> unlocked = get(player).unlocked;
        for (Managed m : MANAGED) {
            // A player without this attribute instance is skipped, and that entry is not applied.
            AttributeInstance inst = player.getAttribute(m.attribute());
            if (inst == null) {
                continue;
            }
            // Removing first makes repeated calls idempotent: the attribute ends up with one
            // modifier holding the current total, or none at all.
            inst.removeModifier(m.modifierId());
            double value = SkillTree.totalFor(m.kind(), unlocked);
            // A total of 0.0 adds no modifier, which leaves the attribute at its value without any
            // tree bonus.
            if (value != 0.0) {
                inst.addPermanentModifier(new AttributeModifier(m.modifierId(), value, m.operation()));
            }
        }
        // Falls die max. Leben zurueckgestuft wurden, die aktuelle Gesundheit kappen
        if (player.getHealth() > player.getMaxHealth()) {
            // Example: with 24 health and a maximum that has dropped to 20, health is set to 20.
            player.setHealth(player.getMaxHealth());
        }
    }

    // ------------------------------------------------------------------------
    // Netzwerk
    // ------------------------------------------------------------------------

    public static void sync(ServerPlayer player) {
        PlayerProgress p = get(player);
        // Only the point total and the unlocked node ids are sent. The client-side cache used by
        // the queries below depends on these messages.
        ServerPlayNetworking.send(player, new SyncProgressPayload(p.points, new ArrayList<>(p.unlocked)));
    }

    // ------------------------------------------------------------------------
    // Abfragen (Server und Client)
    // ------------------------------------------------------------------------

    /** Ob ein bestimmter unlockKey freigeschaltet ist (Client wie Server). */
    public static boolean hasUnlock(Player player, String unlockKey) {
        // Unlocked ids that `SkillTree` does not know resolve to null and are ignored. The result
        // is true if any remaining node has the given `unlockKey`.
        return unlockedNodesFor(player).stream()
                .map(SkillTree::get)
                .anyMatch(n -> n != null && unlockKey.equals(n.unlockKey()));
    }

    /** Summierter Bergbau Geschwindigkeitsbonus. */
    public static double miningSpeedBonus(Player player) {
        // Sums the `MINING_SPEED` effect over the player's unlocked nodes, using the same lookup
        // as `totalOf`.
        return SkillTree.totalFor(EffectKind.MINING_SPEED, unlockedNodesFor(player));
    }

    /** Generische Summe fuer eine Wirkungsart, gegen die freigeschalteten Knoten des Spielers. */
    public static double totalOf(EffectKind kind, Player player) {
        return SkillTree.totalFor(kind, unlockedNodesFor(player));
    }

    private static Set<String> unlockedNodesFor(Player player) {
        // On the server the attachment is authoritative. For any other `Player`, the shared
        // `ClientProgressCache.UNLOCKED` set is used instead, whichever player is passed.
        if (player instanceof ServerPlayer sp) {
            return get(sp).unlocked;
        }
        return ClientProgressCache.UNLOCKED;
    }
}
