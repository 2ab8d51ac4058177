/*
 * Decides from the block type whether mining or using a block needs an unlock. requiredMineKey and
 * requiredUseKey map block states to unlock keys, or to null when the block is unrestricted.
 * destroySpeedMultiplier, called from the player mixin, turns a missing mine key into the
 * configured slowdown and otherwise into the mining-skill bonus. onUseBlock rejects right-clicks
 * on locked utility blocks.
 */
package de.tallebex.ultimate.progress;

import de.tallebex.ultimate.ExcConfig;
import de.tallebex.ultimate.skill.Unlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Verlangsamt das Abbauen gesperrter Erze stark und blockiert gesperrte Veredelungs-Blöcke. */
public final class LockManager {

    public static final float LOCKED_SPEED_MULTIPLIER = 0.03f;

    private LockManager() {}

    /** Freischalt-Key für einen Erzblock (reguläre + Tiefenschiefer-Variante), sonst null. */
    public static String requiredMineKey(BlockState state) {
        // Checks run in order and the first match wins. Copper, iron and gold use block tags, so
        // every block in those tags maps to one key.
        if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE)) return Unlocks.MINE_COAL;
        if (state.is(BlockTags.COPPER_ORES)) return Unlocks.MINE_COPPER;
        if (state.is(BlockTags.IRON_ORES)) return Unlocks.MINE_IRON;
        if (state.is(BlockTags.GOLD_ORES)) return Unlocks.MINE_GOLD;
        if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) return Unlocks.MINE_REDSTONE;
        if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE)) return Unlocks.MINE_LAPIS;
        if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) return Unlocks.MINE_DIAMOND;
        if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE)) return Unlocks.MINE_EMERALD;
        if (state.is(Blocks.NETHER_QUARTZ_ORE)) return Unlocks.MINE_QUARTZ;
        // Obsidian returns a key here, but AbilityManager's fortune handling excludes it
        // separately.
        if (state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN)) return Unlocks.MINE_OBSIDIAN;
        if (state.is(Blocks.ANCIENT_DEBRIS)) return Unlocks.MINE_DEBRIS;
        return null;
    }

    /** Freischalt-Key für einen benutzbaren Block (Ofen/Amboss/Braustand/Verzauberungstisch), sonst null. */
    public static String requiredUseKey(BlockState state) {
        if (state.is(Blocks.FURNACE)) return Unlocks.SMELT;
        if (state.is(Blocks.BLAST_FURNACE)) return Unlocks.BLAST;
        if (state.is(Blocks.SMOKER)) return Unlocks.SMOKER;
        if (state.is(Blocks.BREWING_STAND)) return Unlocks.BREW;
        // The anvil tag covers chipped and damaged anvils under the same key.
        if (state.is(BlockTags.ANVIL)) return Unlocks.ANVIL;
        if (state.is(Blocks.ENCHANTING_TABLE)) return Unlocks.ENCHANT;
        return null;
    }

    /** Abbau-Geschwindigkeits-Skalar für Mining-Skills und Sperren (Mixin in Player.getDestroySpeed). */
    public static float destroySpeedMultiplier(Player player, BlockState state) {
        String key = requiredMineKey(state);
        // A locked ore ignores mining skills and returns only the configured factor.
        if (key != null && !ProgressManager.hasUnlock(player, key)) {
            return ExcConfig.get().lockedSpeedMultiplier;
        }
        // Unrestricted or unlocked blocks get 1 plus the mining bonus, e.g. 0.25 gives 1.25. A
        // bonus of 0 gives exactly 1, which the mixin treats as no change.
        return (float) (1.0 + ProgressManager.miningSpeedBonus(player));
    }

    /** Rechtsklick auf einen gesperrten Veredelungs-Block stornieren. */
    public static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        // Spectators pass through without any lock check.
        if (player.isSpectator()) return InteractionResult.PASS;
        BlockState state = level.getBlockState(hit.getBlockPos());
        String key = requiredUseKey(state);
        if (key != null && !ProgressManager.hasUnlock(player, key)) {
            // Both sides return FAIL so the interaction is cancelled on each, but only the server
            // sends the message, so it appears once.
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("message.exc_ultimate.locked")
                        .withStyle(ChatFormatting.RED));
            }
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
