/*
 * Plays the NeoForge loader's part: loadMod reads the modId from neoforge.mods.toml and constructs
 * WelroNia, with a fresh mod bus and container, only when that id equals the class's @Mod value.
 * newDispatcher then posts a RegisterCommandsEvent on the game bus and returns the dispatcher that
 * its listeners filled. It holds only commands registered before it runs, so loadMod must come
 * first. main does both, then runs console commands against the example level.
 */
package com.welronia;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The NeoForge host's part: binds the mod through neoforge.mods.toml, then runs the console. */
public class NeoForgeServer {

    public static void main(String[] args) throws Exception {
        ServerLevel level = ServerLevel.example();
        if (!loadMod()) {
            System.out.println("No @Mod class matches the modId.");
            return;
        }
        Commands.runConsole(newDispatcher(), level);
    }

    /** Constructs WelroNia when its @Mod value equals the modId of neoforge.mods.toml. */
    static boolean loadMod() throws Exception {
        String toml = new String(NeoForgeServer.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        // Only the first modId entry counts; a missing entry or another value returns false before
        // anything is built.
        if (!modId.find() || !modId.group(1).equals(WelroNia.class.getAnnotation(Mod.class).value())) {
            return false;
        }
        WelroNia.class.getConstructor(IEventBus.class, ModContainer.class)
                .newInstance(BusBuilder.builder().build(), new ModContainer());
        return true;
    }

    /** Builds the command tree as the game does. */
    static CommandDispatcher<CommandSourceStack> newDispatcher() {
        return NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();
    }
}
