package com.welronia;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Fabric host's part: loads the mod through fabric.mod.json, then runs the console. */
public class FabricServer {

    public static void main(String[] args) throws Exception {
        ServerLevel level = ServerLevel.example();
        loadMod();
        Commands.runConsole(newDispatcher(), level);
    }

    /** Creates the "main" entrypoint that fabric.mod.json names and initializes it. */
    static void loadMod() throws Exception {
        String json = new String(FabricServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Takes only the first class listed under "main"; other entrypoints are not created.
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        // Without a match, find() is false and group(1) then throws IllegalStateException.
        main.find();
        ((ModInitializer) Class.forName(main.group(1)).getConstructor().newInstance()).onInitialize();
    }

    /** Builds the command tree as the game does. */
    static CommandDispatcher<CommandSourceStack> newDispatcher() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Registry access is null and the environment always dedicated, so listeners here must
        // cope with both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
        return dispatcher;
    }
}
