// Stand-in for the game's CommandSourceStack: who runs a command, in which level, at which op level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {

    private final ServerLevel level;
    private final String textName;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, String textName, int permissionLevel, Consumer<Component> output) {
        this.level = level;
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public String getTextName() {
        return textName;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Stands in for the newer game's permission set. */
    public CommandSourceStack permissions() {
        return this;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored; the game also sends such feedback to other ops.
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
