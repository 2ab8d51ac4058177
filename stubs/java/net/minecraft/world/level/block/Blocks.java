// Stand-in for Minecraft's Blocks: the blocks the mod names, the members of its tags, stone, torch and bedrock,
// each with its vanilla hardness.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block STONE = block("stone", 1.5F);
    public static final Block BEDROCK = block("bedrock", -1F);
    public static final Block TORCH = block("torch", 0F);
    public static final Block COAL_ORE = block("coal_ore", 3F);
    public static final Block DEEPSLATE_COAL_ORE = block("deepslate_coal_ore", 4.5F);
    public static final Block COPPER_ORE = block("copper_ore", 3F);
    public static final Block DEEPSLATE_COPPER_ORE = block("deepslate_copper_ore", 4.5F);
    public static final Block IRON_ORE = block("iron_ore", 3F);
    public static final Block DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", 4.5F);
    public static final Block GOLD_ORE = block("gold_ore", 3F);
    public static final Block DEEPSLATE_GOLD_ORE = block("deepslate_gold_ore", 4.5F);
    public static final Block NETHER_GOLD_ORE = block("nether_gold_ore", 3F);
    public static final Block REDSTONE_ORE = block("redstone_ore", 3F);
    public static final Block DEEPSLATE_REDSTONE_ORE = block("deepslate_redstone_ore", 4.5F);
    public static final Block LAPIS_ORE = block("lapis_ore", 3F);
    public static final Block DEEPSLATE_LAPIS_ORE = block("deepslate_lapis_ore", 4.5F);
    public static final Block DIAMOND_ORE = block("diamond_ore", 3F);
    public static final Block DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore", 4.5F);
    public static final Block EMERALD_ORE = block("emerald_ore", 3F);
    public static final Block DEEPSLATE_EMERALD_ORE = block("deepslate_emerald_ore", 4.5F);
    public static final Block NETHER_QUARTZ_ORE = block("nether_quartz_ore", 3F);
    public static final Block OBSIDIAN = block("obsidian", 50F);
    public static final Block CRYING_OBSIDIAN = block("crying_obsidian", 50F);
    public static final Block ANCIENT_DEBRIS = block("ancient_debris", 30F);
    public static final Block FURNACE = block("furnace", 3.5F);
    public static final Block BLAST_FURNACE = block("blast_furnace", 3.5F);
    public static final Block SMOKER = block("smoker", 3.5F);
    public static final Block BREWING_STAND = block("brewing_stand", 0.5F);
    public static final Block ENCHANTING_TABLE = block("enchanting_table", 5F);
    public static final Block ANVIL = block("anvil", 5F);
    public static final Block CHIPPED_ANVIL = block("chipped_anvil", 5F);
    public static final Block DAMAGED_ANVIL = block("damaged_anvil", 5F);

    /**
     * Keeps only hardness, where the game's blocks also carry blast resistance, sound, the need
     * for a right tool and more.
     */
    private static Block block(String path, float hardness) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(path), new Block(hardness));
    }
}
