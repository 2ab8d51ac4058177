// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    /**
     * Fixed members here; the game loads tags from data.
     */
    public static final TagKey<Item> PICKAXES = TagKey.of("pickaxes", "wooden_pickaxe", "stone_pickaxe", "copper_pickaxe",
            "iron_pickaxe", "golden_pickaxe", "diamond_pickaxe", "netherite_pickaxe");
}
