// Stand-in for the game's LevelChunkSection: the block states of one 16x16x16 cube.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Arrays;

/**
 * Uses a plain array without the game's palette, and setBlockState returns nothing here.
 */
public class LevelChunkSection {

    private final BlockState[] states = new BlockState[4096];

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        states[(y << 8) | (z << 4) | x] = state;
    }
}
