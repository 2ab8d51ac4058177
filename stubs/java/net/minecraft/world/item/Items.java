// Stand-in for Minecraft's Items: the items the mod names, and the pickaxes with their mining speed.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item ANCIENT_DEBRIS = item("ancient_debris", 1);
    public static final Item ANVIL = item("anvil", 1);
    public static final Item APPLE = item("apple", 1);
    public static final Item BLAST_FURNACE = item("blast_furnace", 1);
    public static final Item BOW = item("bow", 1);
    public static final Item BREWING_STAND = item("brewing_stand", 1);
    public static final Item CLOCK = item("clock", 1);
    public static final Item COAL_ORE = item("coal_ore", 1);
    public static final Item COMPASS = item("compass", 1);
    public static final Item COOKED_BEEF = item("cooked_beef", 1);
    public static final Item COPPER_ORE = item("copper_ore", 1);
    public static final Item CROSSBOW = item("crossbow", 1);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", 1);
    public static final Item DIAMOND_ORE = item("diamond_ore", 1);
    /**
     * Swords mine at 1 on every block here, where the game's swords cut cobwebs and some plants
     * faster.
     */
    public static final Item DIAMOND_SWORD = item("diamond_sword", 1);
    public static final Item DRAGON_EGG = item("dragon_egg", 1);
    public static final Item DRAGON_HEAD = item("dragon_head", 1);
    public static final Item EMERALD = item("emerald", 1);
    public static final Item EMERALD_ORE = item("emerald_ore", 1);
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple", 1);
    public static final Item ENCHANTING_TABLE = item("enchanting_table", 1);
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle", 1);
    public static final Item FEATHER = item("feather", 1);
    public static final Item FISHING_ROD = item("fishing_rod", 1);
    public static final Item FURNACE = item("furnace", 1);
    public static final Item GHAST_TEAR = item("ghast_tear", 1);
    public static final Item GOAT_HORN = item("goat_horn", 1);
    public static final Item GOLDEN_APPLE = item("golden_apple", 1);
    public static final Item GOLDEN_SWORD = item("golden_sword", 1);
    public static final Item GOLD_ORE = item("gold_ore", 1);
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea", 1);
    public static final Item IRON_AXE = item("iron_axe", 1);
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", 1);
    public static final Item IRON_ORE = item("iron_ore", 1);
    public static final Item IRON_SWORD = item("iron_sword", 1);
    public static final Item LAPIS_ORE = item("lapis_ore", 1);
    public static final Item MACE = item("mace", 1);
    public static final Item NETHERITE_SWORD = item("netherite_sword", 1);
    public static final Item NETHER_QUARTZ_ORE = item("nether_quartz_ore", 1);
    public static final Item NETHER_STAR = item("nether_star", 1);
    public static final Item OBSIDIAN = item("obsidian", 1);
    public static final Item PHANTOM_MEMBRANE = item("phantom_membrane", 1);
    public static final Item PUFFERFISH = item("pufferfish", 1);
    public static final Item RABBIT_FOOT = item("rabbit_foot", 1);
    public static final Item REDSTONE_ORE = item("redstone_ore", 1);
    public static final Item SHIELD = item("shield", 1);
    public static final Item SMOKER = item("smoker", 1);
    public static final Item SPECTRAL_ARROW = item("spectral_arrow", 1);
    public static final Item SPYGLASS = item("spyglass", 1);
    public static final Item SUGAR = item("sugar", 1);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item TRIDENT = item("trident", 1);
    public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull", 1);
    /**
     * Pickaxe speeds follow the game's tool materials, but here they apply to every block, where
     * the game uses them only on blocks a pickaxe mines.
     */
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", 2);
    public static final Item STONE_PICKAXE = item("stone_pickaxe", 4);
    public static final Item COPPER_PICKAXE = item("copper_pickaxe", 5);
    public static final Item IRON_PICKAXE = item("iron_pickaxe", 6);
    public static final Item GOLDEN_PICKAXE = item("golden_pickaxe", 12);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", 8);
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe", 9);

    /**
     * Registers a plain item, where the game builds each one from properties such as stack size,
     * durability and components.
     */
    private static Item item(String path, float speed) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), new Item(speed));
    }
}
