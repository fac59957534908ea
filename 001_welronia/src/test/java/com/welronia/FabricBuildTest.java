/*
 * Runs the shared command cases on a dispatcher built after the mod's Fabric entrypoint has been
 * initialized.
 */
package com.welronia;

import com.welronia.command.DeleteCorruptBlockCommandCases;

import org.junit.jupiter.api.BeforeAll;

class FabricBuildTest extends DeleteCorruptBlockCommandCases {
    @BeforeAll
    static void load() throws Exception {
        FabricServer.loadMod();
        dispatcher = FabricServer.newDispatcher();
    }
}
