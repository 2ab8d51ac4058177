// Stand-in for Minecraft's Block: a block type with its hardness, dropping itself as an item.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float hardness;
    private final BlockState defaultState = new BlockState(this);

    public Block(float hardness) {
        this.hardness = hardness;
    }

    public float defaultDestroyTime() {
        return hardness;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item asItem() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        Item item = BuiltInRegistries.ITEM.byPath(id.getPath());
        // With no item of its path one is registered, where the game gives air.
        return item != null ? item : BuiltInRegistries.ITEM.register(id, new Item(1));
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        // Its own item once, where the game rolls loot tables with the tool.
        return List.of(new ItemStack(state.getBlock().asItem()));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        System.out.println("drop: " + stack);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
