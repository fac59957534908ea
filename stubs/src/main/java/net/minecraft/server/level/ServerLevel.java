// Stand-in for the game's ServerLevel: in-memory chunks made on first use, build height -64 to 320.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerLevel {

    /** The positions whose block changes were sent to clients, in order. */
    public final List<BlockPos> sentToClients = new ArrayList<>();
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();

    /** A level holding the blocks the examples start with, their positions printed. */
    public static ServerLevel example() {
        ServerLevel level = new ServerLevel();
        level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState());
        level.setBlock(new BlockPos(-17, 64, 3), Blocks.CHEST.defaultBlockState());
        level.setBlock(new BlockPos(5, -10, -20), Blocks.DEEPSLATE.defaultBlockState());
        return level;
    }

    public void setBlock(BlockPos pos, BlockState state) {
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
        System.out.println("Placed " + state.getBlock().getName().getString() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new LevelChunk(this));
    }

    public int getSectionIndex(int y) {
        return (y >> 4) + 4;
    }

    public LightEngine getLightEngine() {
        return new LightEngine();
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Only records the position; the game sends the change to players watching the chunk.
        sentToClients.add(pos);
    }

    /** Stand-in for the game's light engine: there is no light to compute here. */
    public static class LightEngine {
        public void checkBlock(BlockPos pos) {
        }
    }
}
