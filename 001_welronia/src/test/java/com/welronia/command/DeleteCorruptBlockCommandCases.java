/*
 * Checks the deletecorruptblock command through whatever dispatcher a subclass's @BeforeAll
 * stores, so each loader's build runs the same cases. Each case runs the command at -17 -5 3 as a
 * source named Tester and records its messages as plain strings. It then asserts on the return
 * value, the chunk and the exact messages. The failure cases swap in levels and chunks whose
 * methods throw.
 */
package com.welronia.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** The command's cases, run by each build's test on the dispatcher that its loader built. */
public abstract class DeleteCorruptBlockCommandCases {

    protected static CommandDispatcher<CommandSourceStack> dispatcher;
    static final BlockPos POS = new BlockPos(-17, -5, 3);
    final List<String> messages = new ArrayList<>();
    final ServerLevel level = new ServerLevel();
    /**
     * POS falls in chunk -2, 0, since -17 >> 4 is -2 and 3 >> 4 is 0.
     */
    final LevelChunk chunk = level.getChunk(-2, 0);

    int run(ServerLevel level, int opLevel) throws CommandSyntaxException {
        return dispatcher.execute("deletecorruptblock -17 -5 3",
                new CommandSourceStack(level, "Tester", opLevel, message -> messages.add(message.getString())));
    }

    /** A level whose chunks all come from the supplier. */
    static ServerLevel holding(Supplier<LevelChunk> chunk) {
        // Every getChunk call returns the supplier's result whatever the coordinates, so a
        // throwing supplier makes chunk loading fail.
        return new ServerLevel() {
            @Override
            public LevelChunk getChunk(int x, int z) {
                return chunk.get();
            }
        };
    }

    @Test
    void deletesTheBlockAndItsBlockEntity() throws Exception {
        // A chest gets a block entity, so this case covers removing both the block and its entity.
        level.setBlock(POS, Blocks.CHEST.defaultBlockState());
        assertEquals(1, run(level, 2));
        assertTrue(chunk.getBlockState(POS).isAir());
        assertNull(chunk.getBlockEntity(POS));
        assertTrue(chunk.isUnsaved());
        assertEquals(List.of(POS), level.sentToClients);
        assertEquals(List.of("[WelroNia] Yeeted Chest at (-17, -5, 3) (incl. its block entity)."), messages);
    }

    @Test
    void refusesSourcesBelowOpLevelTwoAndAir() throws Exception {
        level.setBlock(POS, Blocks.STONE.defaultBlockState());
        // Below op level 2 the dispatcher treats the command as unknown and throws, and no message
        // is added.
        assertThrows(CommandSyntaxException.class, () -> run(level, 1));
        level.setBlock(POS, Blocks.AIR.defaultBlockState());
        assertEquals(0, run(level, 2));
        // level.setBlock never sets the flag, so this shows that the air case writes nothing.
        assertFalse(chunk.isUnsaved());
        assertEquals(List.of("[WelroNia] The block at (-17, -5, 3) is already air — nothing to yeet."), messages);
    }

    @Test
    void reportsEachFailingStep() throws Exception {
        LevelChunk unreadable = new LevelChunk(level) {
            @Override
            public BlockState getBlockState(BlockPos pos) {
                throw new IllegalStateException();
            }
        };
        LevelChunk unwritable = new LevelChunk(level) {
            @Override
            public LevelChunkSection getSection(int index) {
                throw new IllegalStateException("bad palette");
            }
        };
        assertEquals(0, run(holding(() -> {
            throw new IllegalStateException();
        }), 2));
        assertEquals(0, run(holding(() -> unreadable), 2));
        // The block must not be air, or the command would stop before writing; this setBlockState
        // reads the sections array directly, so it bypasses the throwing getSection.
        unwritable.setBlockState(POS, Blocks.STONE.defaultBlockState());
        assertEquals(0, run(holding(() -> unwritable), 2));
        assertEquals(List.of(
                "[WelroNia] Could not load the chunk for (-17, -5, 3) — it may be too corrupt to load. (IllegalStateException)",
                "[WelroNia] Could not read the block at (-17, -5, 3) — it may be too corrupt to touch safely. (IllegalStateException)",
                "[WelroNia] Failed to overwrite the block at (-17, -5, 3): IllegalStateException — bad palette"), messages);
    }

    @Test
    void orphansABlockEntityWhoseRemovalThrows() throws Exception {
        LevelChunk corrupt = new LevelChunk(level) {
            @Override
            public void removeBlockEntity(BlockPos pos) {
                // StackOverflowError is an Error, not an Exception, yet the command still returns
                // 1 and reports the block entity as orphaned.
                throw new StackOverflowError();
            }
        };
        corrupt.setBlockState(POS, Blocks.CHEST.defaultBlockState());
        assertEquals(1, run(holding(() -> corrupt), 2));
        assertTrue(corrupt.getBlockState(POS).isAir());
        assertEquals(List.of("[WelroNia] Yeeted Chest at (-17, -5, 3) (block entity orphaned — ticker will drop next tick)."), messages);
    }
}
