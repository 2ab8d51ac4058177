// Stand-in for Minecraft's Level: the blocks placed in it and its random source.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Random random = new Random();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as stone, where the game reads them from generated chunks.
        return blocks.getOrDefault(pos, Blocks.STONE.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public abstract boolean isClientSide();

    public Random getRandom() {
        return random;
    }
}
