// Stand-in for the game's LevelChunk: a 16-wide column of sections, its block entities and its saved flag.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the game's chunk, setBlockState here never marks the chunk unsaved, and a height outside
 * the 24 sections throws instead of reading as air.
 */
public class LevelChunk {

    private final ServerLevel level;
    private final LevelChunkSection[] sections = new LevelChunkSection[24];
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private boolean unsaved;

    public LevelChunk(ServerLevel level) {
        this.level = level;
        Arrays.setAll(sections, i -> new LevelChunkSection());
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public BlockState getBlockState(BlockPos pos) {
        return sections[level.getSectionIndex(pos.getY())].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /** Places a block with a new block entity where it has one. */
    public void setBlockState(BlockPos pos, BlockState state) {
        sections[level.getSectionIndex(pos.getY())].setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        if (state.getBlock().hasBlockEntity) {
            blockEntities.put(pos, new BlockEntity());
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public void markUnsaved() {
        unsaved = true;
    }

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
