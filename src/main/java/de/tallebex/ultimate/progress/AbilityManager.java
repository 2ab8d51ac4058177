/*
 * Tracks per-player ability state on the server in a UUID-keyed map and turns it into attribute
 * modifiers and client packets. Kill and block-break events build up berserk stacks and drill
 * bonus. The server tick clears these once their time window lapses and applies periodic
 * regeneration, and reset drops a player's state entirely. Each change goes through applyTransient
 * and then through sync to the client. damageFactor is a separate calculation of a hit multiplier
 * from skill totals.
 */
package de.tallebex.ultimate.progress;

import de.tallebex.ultimate.ExcConfig;
import de.tallebex.ultimate.ExcUltimate;
import de.tallebex.ultimate.net.AbilityStatePayload;
import de.tallebex.ultimate.skill.EffectKind;
import de.tallebex.ultimate.skill.Unlocks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Live-Fähigkeiten:
 * <ul>
 *   <li><b>Berserker</b> — wachsende Schadens-Stacks durch Kill-Streaks.</li>
 *   <li><b>Drill</b> — zunehmende Abbau-Geschwindigkeit bei anhaltendem Pickaxe-Mining.</li>
 *   <li><b>Fortuna</b> — Chance auf zusätzliche Erz-Drops.</li>
 *   <li><b>Regeneration</b> — periodische Heilung (Tick).</li>
 * </ul>
 * Transiente Modifier-IDs werden immer erst entfernt, dann ggf. neu gesetzt.
 */
public final class AbilityManager {

    private AbilityManager() {}

    /**
     * Fixed modifier ids let applyTransient find and replace the one modifier each ability owns
     * instead of stacking new ones.
     */
    private static final Identifier BERSERK_ID = ExcUltimate.id("berserk_stacks");
    private static final Identifier DRILL_ID = ExcUltimate.id("drill_stacks");

    /**
     * Timestamps are wall-clock milliseconds, so a fresh State with zero timestamps behaves as if
     * the last kill or break was long ago.
     */
    private static final class State {
        int berserkStacks;
        long lastKillMs;
        long lastBreakMs;
        long drillAccumMs;
        double drillBonus;
    }

    /**
     * Entries are created lazily by state() and removed only by reset.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();
    /**
     * Counts tick calls so regeneration fires every regenIntervalTicks.
     */
    private static int tickCounter = 0;

    private static State state(ServerPlayer p) {
        return STATES.computeIfAbsent(p.getUUID(), u -> new State());
    }

    // ---------------- Berserker ----------------

    public static void onKill(ServerPlayer p) {
        if (!ProgressManager.hasUnlock(p, Unlocks.BERSERK)) return;
        ExcConfig c = ExcConfig.get();
        State st = state(p);
        long now = System.currentTimeMillis();
        // Example: with 2 stacks, a kill inside the window gives 3, capped at berserkerMaxStacks;
        // a kill after the window restarts at 1, never 0.
        st.berserkStacks = (now - st.lastKillMs <= c.berserkerWindowMs)
                ? Math.min(c.berserkerMaxStacks, st.berserkStacks + 1)
                : 1;
        st.lastKillMs = now;
        // The bonus is stacks times damage per stack, e.g. 3 × 0.1 = 0.3, so total attack damage
        // becomes ×1.3.
        applyTransient(p, Attributes.ATTACK_DAMAGE, BERSERK_ID,
                st.berserkStacks * c.berserkerDamagePerStack);
        sync(p, st);
    }

    // ---------------- Drill + Fortuna ----------------

    public static void onBlockBreak(ServerPlayer p, ServerLevel level, BlockPos pos,
                                    BlockState state, BlockEntity be) {
        handleDrill(p);
        handleFortune(p, level, pos, state, be);
    }

    private static void handleDrill(ServerPlayer p) {
        if (!ProgressManager.hasUnlock(p, Unlocks.DRILL)) return;
        if (!p.getMainHandItem().is(ItemTags.PICKAXES)) return;
        ExcConfig c = ExcConfig.get();
        State st = state(p);
        long now = System.currentTimeMillis();
        long delta = now - st.lastBreakMs;
        // A break within the grace time adds the gap to the accumulated mining time. A longer
        // pause restarts it at 0, and so does the first break, where lastBreakMs is still 0.
        st.drillAccumMs = delta <= c.drillGraceMs ? st.drillAccumMs + delta : 0L;
        st.lastBreakMs = now;
        // The bonus grows by drillSpeedPerStep for every drillStepMs of continuous mining and
        // never exceeds drillMaxBonus.
        double bonus = Math.min(c.drillMaxBonus,
                (st.drillAccumMs / c.drillStepMs) * c.drillSpeedPerStep);
        // Only a changed bonus rewrites the modifier and sends a packet, so steady mining within
        // one step sends nothing.
        if (bonus != st.drillBonus) {
            st.drillBonus = bonus;
            applyTransient(p, Attributes.BLOCK_BREAK_SPEED, DRILL_ID, bonus);
            sync(p, st);
        }
    }

    private static void handleFortune(ServerPlayer p, ServerLevel level, BlockPos pos,
                                       BlockState state, BlockEntity be) {
        // Fortune totals are rounded to whole rolls, e.g. 1.6 gives 2 rolls and 0.4 gives none.
        int levels = (int) Math.round(ProgressManager.totalOf(EffectKind.FORTUNE, p));
        if (levels <= 0) return;
        // nur Erze mit Mine-Key; Obsidian ausgenommen
        if (LockManager.requiredMineKey(state) == null
                || state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN)) return;
        double chance = ExcConfig.get().fortuneExtraDropChance;
        // Each roll succeeds independently with fortuneExtraDropChance and then drops copies of
        // the block's full loot for the held tool again, so two successes add the loot twice.
        for (int i = 0; i < levels; i++) {
            if (level.getRandom().nextDouble() >= chance) continue;
            List<ItemStack> drops = Block.getDrops(state, level, pos, be, p, p.getMainHandItem());
            for (ItemStack extra : drops) {
                Block.popResource(level, pos, extra.copy());
            }
        }
    }

    // ---------------- Tick ----------------

    public static void tick(MinecraftServer server) {
        // Incremented before the modulo check, so regeneration first fires on the call where the
        // counter reaches regenIntervalTicks.
        tickCounter++;
        ExcConfig c = ExcConfig.get();
        long now = System.currentTimeMillis();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // Uses get rather than state(), so the tick never creates entries for players without
            // ability activity.
            State st = STATES.get(p.getUUID());
            if (st != null) {
                // Stacks fall all at once to 0 once the window passes without a kill.
                if (st.berserkStacks > 0 && now - st.lastKillMs > c.berserkerWindowMs) {
                    st.berserkStacks = 0;
                    applyTransient(p, Attributes.ATTACK_DAMAGE, BERSERK_ID, 0);
                    sync(p, st);
                }
                if (st.drillBonus > 0 && now - st.lastBreakMs > c.drillGraceMs) {
                    st.drillBonus = 0;
                    st.drillAccumMs = 0;
                    applyTransient(p, Attributes.BLOCK_BREAK_SPEED, DRILL_ID, 0);
                    sync(p, st);
                }
            }
            // Regeneration needs no State entry; it depends only on the tick counter, the unlock,
            // and the player being alive and below max health.
            if (tickCounter % c.regenIntervalTicks == 0 && ProgressManager.hasUnlock(p, Unlocks.REGEN)
                    && p.isAlive() && p.getHealth() < p.getMaxHealth()) {
                p.heal(c.regenAmountHp);
            }
        }
    }

    // ---------------- Aufräumen ----------------

    public static void reset(ServerPlayer p) {
        // Removing the entry first makes the next event start from a fresh State. The zero-amount
        // calls strip both modifiers, and the zero packet clears the client display.
        STATES.remove(p.getUUID());
        applyTransient(p, Attributes.ATTACK_DAMAGE, BERSERK_ID, 0);
        applyTransient(p, Attributes.BLOCK_BREAK_SPEED, DRILL_ID, 0);
        ServerPlayNetworking.send(p, new AbilityStatePayload(0, 0));
    }

    /**
     * Remove-then-add keeps at most one modifier per id, and an amount of 0 only removes it.
     * ADD_MULTIPLIED_TOTAL scales the attribute's final value by 1 plus the amount.
     */
    private static void applyTransient(ServerPlayer p, Holder<Attribute> attribute, Identifier id, double amount) {
        AttributeInstance inst = p.getAttribute(attribute);
        if (inst == null) return;
        inst.removeModifier(id);
        if (amount != 0) {
            inst.addTransientModifier(new AttributeModifier(id, amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    // ---------------- Schadens-Boni ----------------

    private static final Set<String> BOSS_TYPES = Set.of(
            "ender_dragon", "wither", "warden", "elder_guardian");

    /** Schadens-Multiplikator für einen Treffer; Attacker muss ein ServerPlayer sein. */
    public static float damageFactor(ServerPlayer p, LivingEntity target, DamageSource source) {
        // Starts at 1 and adds fractional bonuses, e.g. ranged 0.2 plus boss 0.5 gives 1.7.
        double bonus = 1.0;
        Entity direct = source.getDirectEntity();
        // A hit counts as melee only when the direct entity is the player. Another direct entity,
        // such as a projectile, gets the ranged bonus. A null direct entity gets neither bonus.
        boolean melee = direct == p;
        if (!melee && direct != null) {
            bonus += ProgressManager.totalOf(EffectKind.RANGED_DAMAGE, p);
            String id = BuiltInRegistries.ENTITY_TYPE
                    .getKey(direct.getType()).getPath();
            // Matched by registry path only, so a "trident" path in any namespace qualifies.
            if ("trident".equals(id)) {
                bonus += ProgressManager.totalOf(EffectKind.TRIDENT_DAMAGE, p);
            }
        }
        if (melee && p.getMainHandItem().is(Items.MACE)) {
            bonus += ProgressManager.totalOf(EffectKind.MACE_DAMAGE, p);
        }
        // The boss check also uses the registry path and applies whether the hit was melee or
        // ranged.
        String tid = BuiltInRegistries.ENTITY_TYPE
                .getKey(target.getType()).getPath();
        if (BOSS_TYPES.contains(tid)) {
            bonus += ProgressManager.totalOf(EffectKind.BOSS_DAMAGE, p);
        }
        return (float) bonus;
    }

    private static void sync(ServerPlayer p, State st) {
        // The drill bonus is sent as a rounded percent, e.g. 0.25 becomes 25.
        ServerPlayNetworking.send(p, new AbilityStatePayload(st.berserkStacks,
                (int) Math.round(st.drillBonus * 100)));
    }
}
