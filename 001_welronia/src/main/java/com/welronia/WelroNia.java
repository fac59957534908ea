/*
 * Mod entrypoint: at initialization it subscribes to the command-registration event so the
 * corrupt-block deletion command is added to each dispatcher that event supplies, then logs that
 * loading finished.
 */
package com.welronia;

import com.welronia.command.DeleteCorruptBlockCommand;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;

/**
 * Entrypoint. Registers the {@code /deletecorruptblock} command on the Fabric
 * command-registration event.
 */
public class WelroNia implements ModInitializer {

    public static final String MODID = "welronia";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        // The command is registered inside the callback because the dispatcher is only supplied
        // when the event fires. The registry access and environment arguments are ignored, so the
        // command is added in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                DeleteCorruptBlockCommand.register(dispatcher));
        LOGGER.info("[WelroNia] Loaded — /deletecorruptblock available to ops (level 2+).");
    }
}
