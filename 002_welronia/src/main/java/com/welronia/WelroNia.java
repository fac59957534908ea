package com.welronia;

import com.welronia.command.DeleteCorruptBlockCommand;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/**
 * The id must match the mod id declared in the mod metadata, or the loader will not bind this
 * class.
 */
@Mod(WelroNia.MODID)
public class WelroNia {
    public static final String MODID = "welronia";

    /**
     * Shared by the command class, which prefixes its own messages with the mod tag.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public WelroNia(IEventBus modEventBus, ModContainer modContainer) {
        // Commands are registered on the game event bus (command registration is a game-bus event).
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);

        LOGGER.info("[WelroNia] Loaded — /deletecorruptblock available to ops (level 2+).");
    }

    /**
     * Fires on every command tree rebuild, so registration must stay idempotent per dispatcher.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        DeleteCorruptBlockCommand.register(event.getDispatcher());
    }
}
