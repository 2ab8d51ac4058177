// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    /**
     * Holds a null item, where the game's empty stack holds air.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, item == null ? 0 : 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return item != null && tag.members().contains(BuiltInRegistries.ITEM.getKey(item).getPath());
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
