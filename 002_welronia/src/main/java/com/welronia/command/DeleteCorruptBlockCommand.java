package com.welronia.command;

import com.welronia.WelroNia;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * /deletecorruptblock <pos>
 *
 * Force-delete a corrupted block so the world can be repaired.
 *
 * Unlike /setblock, this reads the old state through the chunk directly, removes any
 * block entity on the chunk itself, and overwrites the 16^3 section cell in raw chunk
 * storage. Every step is isolated so that a failure is reported instead of crashing.
 */
public class DeleteCorruptBlockCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("deletecorruptblock")
                // Standard vanilla permission gate. Op level 2+.
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(DeleteCorruptBlockCommand::run)));
    }

    private static int run(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        BlockPos pos = BlockPosArgument.getBlockPos(ctx, "pos");

        // ---- 1. Get the chunk. We only need it as an object we can write into directly. ----
        LevelChunk chunk;
        try {
            // Chunk coordinates are block coordinates shifted right by 4, e.g. x = -17 gives chunk
            // -2, since the shift floors for negatives.
            chunk = level.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        } catch (Throwable t) {
            fail(src, "Could not load the chunk for " + fmt(pos) + " — it may be too corrupt to load. ("
                    + t.getClass().getSimpleName() + ")");
            return 0;
        }

        // ---- 2. Read the old block state straight from the chunk. ----
        BlockState oldState;
        try {
            // Reading through the chunk avoids Level bounds and loading checks, so a bad palette
            // entry surfaces here as a caught throwable.
            oldState = chunk.getBlockState(pos);
        } catch (Throwable t) {
            fail(src, "Could not read the block at " + fmt(pos) + " — it may be too corrupt to touch safely. ("
                    + t.getClass().getSimpleName() + ")");
            return 0;
        }

        // Returning 0 marks the command as failed, so nothing is logged or broadcast for a no-op.
        if (oldState.isAir()) {
            fail(src, "The block at " + fmt(pos) + " is already air — nothing to yeet.");
            return 0;
        }

        BlockState air = Blocks.AIR.defaultBlockState();

        // ---- 3. Detach any block entity directly on the chunk. ----
        // The removal may still throw, so we isolate it and keep going regardless.
        boolean hadBlockEntity = false;
        // Only meaningful when hadBlockEntity is true; it selects the wording of the success
        // message.
        boolean blockEntityRemoveFailed = false;
        try {
            BlockEntity be = chunk.getBlockEntity(pos);
            hadBlockEntity = (be != null);
        } catch (Throwable t) {
            // If even looking up the BE throws, assume there IS one and keep going.
            hadBlockEntity = true;
        }

        // Removal runs before the cell is overwritten, while the chunk still sees the old block at
        // this position.
        if (hadBlockEntity) {
            try {
                chunk.removeBlockEntity(pos);
            } catch (Throwable t) {
                // If BE cleanup throws, we leave the orphaned entry in place and only log it.
                blockEntityRemoveFailed = true;
                WelroNia.LOGGER.warn("[WelroNia] removeBlockEntity threw for {} ({}). Orphaning it; its ticker will be dropped on the next tick because the backing block is now air.",
                        pos, t.toString());
            }
        }

        // ---- 4. Overwrite the block cell directly in the chunk's section storage. ----
        // LevelChunkSection.setBlockState writes a single cell of the 16^3 section,
        // without the placement/removal logic that Level.setBlock would run.
        try {
            // The section index is relative to the level's minimum height, e.g. a minimum of -64
            // makes y = -64 index 0 and y = 0 index 4.
            int secIndex = level.getSectionIndex(pos.getY());
            LevelChunkSection section = chunk.getSection(secIndex);
            // Masking with 15 gives the cell inside the section, e.g. x = -17 becomes 15.
            section.setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, air);
        } catch (Throwable t) {
            fail(src, "Failed to overwrite the block at " + fmt(pos) + ": "
                    + t.getClass().getSimpleName() + " — " + t.getMessage());
            return 0;
        }

        // Mark the chunk dirty and notify the client.
        chunk.setUnsaved(true);
        try {
            // Optional lighting refresh; safe on a valid AIR state.
            level.getLightEngine().checkBlock(pos);
        } catch (Throwable ignored) {
            // Lighting is cosmetic; failures are ignored.
        }
        // The flags combine neighbour update and client sync; old and new states let clients
        // rerender the cell.
        level.sendBlockUpdated(pos, oldState, air, Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS);

        // ---- 5. Report + log. ----
        StringBuilder msg = new StringBuilder("Yeeted ")
                .append(oldState.getBlock().getName().getString())
                .append(" at ").append(fmt(pos));
        if (hadBlockEntity) {
            msg.append(blockEntityRemoveFailed
                    ? " (block entity orphaned — ticker will drop next tick)"
                    : " (incl. its block entity)");
        }
        msg.append('.');
        String out = msg.toString();

        // The message is built once as a string because the supplier may be evaluated for several
        // listeners; true also broadcasts to other ops.
        src.sendSuccess(() -> Component.empty()
                .append(Component.literal("[WelroNia] ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(out).withStyle(ChatFormatting.GREEN)), true);

        WelroNia.LOGGER.info("[WelroNia] {} ran /deletecorruptblock -> {}", src.getTextName(), out);
        // Returns 1 only after every required step succeeded; every failure path returns 0.
        return 1;
    }

    private static void fail(CommandSourceStack src, String text) {
        src.sendFailure(Component.empty()
                .append(Component.literal("[WelroNia] ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(text).withStyle(ChatFormatting.RED)));
    }

    /**
     * Plain integer formatting, e.g. (-17, 64, 3), used in both chat and failure messages.
     */
    private static String fmt(BlockPos pos) {
        return "(" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")";
    }
}
