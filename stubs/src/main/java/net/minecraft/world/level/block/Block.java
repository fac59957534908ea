// Stand-in for the game's Block: a named block type with one state, which may carry a block entity.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;

    public final boolean hasBlockEntity;
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, boolean hasBlockEntity) {
        this.name = name;
        this.hasBlockEntity = hasBlockEntity;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
