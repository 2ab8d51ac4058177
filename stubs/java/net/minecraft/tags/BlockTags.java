// Stand-in for Minecraft's BlockTags: the tags the mod uses, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> COPPER_ORES = TagKey.of("copper_ores", "copper_ore", "deepslate_copper_ore");
    public static final TagKey<Block> IRON_ORES = TagKey.of("iron_ores", "iron_ore", "deepslate_iron_ore");
    public static final TagKey<Block> GOLD_ORES = TagKey.of("gold_ores", "gold_ore", "deepslate_gold_ore", "nether_gold_ore");
    public static final TagKey<Block> ANVIL = TagKey.of("anvil", "anvil", "chipped_anvil", "damaged_anvil");
}
