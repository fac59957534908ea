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
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * {@code /deletecorruptblock <pos>} — yeets a block that may be too corrupt to
 * remove normally.
 *
 * Unlike a normal {@code /setblock <pos> air}, this command writes the air state
 * directly into the chunk section (no neighbour notification), drops the block
 * entity via chunk.removeBlockEntity (logging and orphaning the entity if that
 * throws), and then sends a block update to clients so the block disappears.
 *
 * Each step catches {@code Throwable} (not Exception) so that Errors thrown by a
 * corrupt block or entity are reported as a command failure.
 */
public class DeleteCorruptBlockCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("deletecorruptblock")
                // Gamemaster permission (op level 2).
                .requires(src -> src.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                    .executes(DeleteCorruptBlockCommand::run)
                )
        );
    }

    /**
     * Returns 1 on success and 0 on any handled failure; each failure path reports to the source
     * before returning.
     */
    private static int run(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        BlockPos pos = BlockPosArgument.getBlockPos(ctx, "pos");

        // 1) Resolve the chunk (loads it if needed). This alone can throw on severe
        //    corruption before we ever touch a block.
        LevelChunk chunk;
        try {
            // Chunk coordinates use an arithmetic shift, which floors for negatives: x = -17 gives
            // chunk -2, not -1.
            chunk = level.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        } catch (Throwable t) {
            fail(src, "Could not load the chunk for " + fmt(pos)
                    + " — it may be too corrupt to load. (" + t.getClass().getSimpleName() + ")");
            return 0;
        }

        // 2) Snapshot the block we're about to remove so we can name it.
        BlockState oldState;
        try {
            // This state is kept for the success message and as the "old" state sent to clients
            // after the overwrite.
            oldState = chunk.getBlockState(pos);
        } catch (Throwable t) {
            fail(src, "Could not read the block at " + fmt(pos)
                    + " — it may be too corrupt to touch safely. (" + t.getClass().getSimpleName() + ")");
            return 0;
        }

        // Air is refused so a no-op never marks the chunk unsaved or reports success.
        if (oldState.isAir()) {
            fail(src, "The block at " + fmt(pos) + " is already air — nothing to yeet.");
            return 0;
        }

        BlockState air = Blocks.AIR.defaultBlockState();
        boolean hadBlockEntity = false;
        // Only meaningful when hadBlockEntity is true; it selects which suffix the success message
        // gets.
        boolean blockEntityRemoveFailed = false;

        // 3) Drop the block entity before touching the block state. A lookup that throws
        //    is treated as "has one". Removal goes through the chunk, not the level.
        try {
            BlockEntity be = chunk.getBlockEntity(pos);
            hadBlockEntity = be != null;
        } catch (Throwable t) {
            hadBlockEntity = true; // assume present, try to drop it
        }

        if (hadBlockEntity) {
            try {
                chunk.removeBlockEntity(pos);
            } catch (Throwable t) {
                blockEntityRemoveFailed = true;
                WelroNia.LOGGER.warn(
                    "[WelroNia] removeBlockEntity threw for {} ({}). Orphaning it; its "
                    + "ticker will be dropped on the next tick because the backing block is now air.",
                    pos, t.toString());
            }
        }

        // 4) Overwrite the block state directly in the chunk section, bypassing
        //    Level.setBlock / LevelChunk.setBlockState and their neighbour updates.
        try {
            // The section index is offset by the level's minimum build height, so negative Y
            // values map to valid indices here.
            int secIndex = level.getSectionIndex(pos.getY());
            LevelChunkSection section = chunk.getSection(secIndex);
            // Masking gives in-section coordinates 0..15 that also work for negatives: -17 & 0xF =
            // 15.
            section.setBlockState(pos.getX() & 0xF, pos.getY() & 0xF, pos.getZ() & 0xF, air);
        } catch (Throwable t) {
            fail(src, "Failed to overwrite the block at " + fmt(pos) + ": "
                    + t.getClass().getSimpleName() + " — " + t.getMessage());
            // A failed block entity removal does not stop the overwrite, but a failed overwrite
            // ends the command before the chunk is marked unsaved.
            return 0;
        }

        // 5) Mark the chunk dirty so the change is actually persisted.
        chunk.markUnsaved();

        // 6) Re-check lighting at the position; failures are ignored.
        try {
            level.getLightEngine().checkBlock(pos);
        } catch (Throwable e) { /* ignore */ }

        // 7) Send the block change so the block disappears from players' views.
        level.sendBlockUpdated(pos, oldState, air, Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS);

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
        // The supplier reads the effectively final copy in out; passing true also broadcasts the
        // result to other operators.
        src.sendSuccess(
            () -> Component.empty()
                .append(Component.literal("[WelroNia] ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(out).withStyle(ChatFormatting.GREEN)),
            true);
        // Logged server-side regardless of the broadcast setting, naming who ran the command.
        WelroNia.LOGGER.info("[WelroNia] {} ran /deletecorruptblock -> {}",
                src.getTextName(), out);
        return 1;
    }

    private static void fail(CommandSourceStack src, String text) {
        src.sendFailure(
            Component.empty()
                .append(Component.literal("[WelroNia] ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(text).withStyle(ChatFormatting.RED)));
    }

    /**
     * Formats the position as "(x, y, z)" for user-facing and log messages.
     */
    private static String fmt(BlockPos pos) {
        return "(" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")";
    }
}
