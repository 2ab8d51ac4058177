package de.tallebex.ultimate.progress;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Feste Punktwerte pro Aktion (Block abbauen, Entity toeten).
 */
public final class PointValues {

    private PointValues() {
    }

    /**
     * Punktwert fuer das Abbauen eines Blocks. Unzerstoerbare Bloecke geben 0, seltene
     * Erze und Materialien mehr, alle uebrigen Bloecke 1.
     */
    public static int forBlock(BlockGetter level, BlockPos pos, BlockState state) {
        // A destroy speed below zero marks the block as unbreakable. This early return makes
        // sure such blocks never reach the ore table.
        if (state.getDestroySpeed(level, pos) < 0f) {
            return 0; // Bedrock, Spawner etc. geben keine Punkte
        }
        // Branches are checked top to bottom and the first match wins, so a block matching several
        // tests gets the value of the earliest one. Reordering changes values only for blocks that
        // match more than one test.
        if (state.is(Blocks.ANCIENT_DEBRIS)) {
            return 25;
        } else if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) {
            return 15; // Diamant
        } else if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE)) {
            return 15; // Smaragd
        } else if (state.is(Blocks.OBSIDIAN) || state.is(Blocks.CRYING_OBSIDIAN)) {
            return 10; // Obsidian
        } else if (state.is(BlockTags.GOLD_ORES)) {
            return 8;  // Gold
        } else if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE)) {
            return 6;  // Lapis
        } else if (state.is(BlockTags.IRON_ORES)) {
            return 5;  // Eisen
        } else if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
            return 4;  // Redstone
        } else if (state.is(Blocks.NETHER_QUARTZ_ORE)) {
            return 4;  // Quarz
        } else if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE)) {
            return 2;  // Kohle
        } else if (state.is(BlockTags.COPPER_ORES)) {
            return 2;  // Kupfer
        }
        return 1; // gewoehnliche Bloecke
    }

    /** Punktwert fuer das Toeten einer Entity. */
    public static int forKill(LivingEntity victim) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(victim.getType());
        // The match uses only the path of the registry key and ignores the namespace, so an entity
        // from another namespace with the same path gets the same value.
        String path = id.getPath();
        switch (path) {
            case "ender_dragon":     return 200;
            case "wither":           return 150;
            case "warden":           return 100;
            case "elder_guardian":   return 50;
            case "ravager":          return 25;
            case "evoker":           return 20;
            case "piglin_brute":     return 15;
            case "enderman":         return 10;
            case "creeper":
            case "witch":
            case "blaze":            return 8;
            default:
                // Only the entity types named above get fixed values. Any other mob in the MONSTER
                // category gets 5, and everything else gets 2.
                if (victim.getType().getCategory() == MobCategory.MONSTER) {
                    return 5;
                }
                return 2; // alle uebrigen Entities: kleiner Beitrag
        }
    }
}
