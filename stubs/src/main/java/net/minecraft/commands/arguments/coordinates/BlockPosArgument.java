// Stand-in for the game's BlockPosArgument: three integer coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

import java.util.Scanner;

/**
 * Reads only absolute integer coordinates; unlike the game's argument, it rejects the relative ~
 * and local ^ forms.
 */
public class BlockPosArgument implements ArgumentType<BlockPos> {

    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockPos.class);
    }

    @Override
    public BlockPos parse(Scanner reader) throws CommandSyntaxException {
        return new BlockPos(coordinate(reader), coordinate(reader), coordinate(reader));
    }

    private static int coordinate(Scanner reader) throws CommandSyntaxException {
        if (!reader.hasNextInt()) {
            throw new CommandSyntaxException("Expected integer");
        }
        return reader.nextInt();
    }
}
