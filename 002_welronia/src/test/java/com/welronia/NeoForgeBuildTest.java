/*
 * Runs the shared command cases on the NeoForge dispatcher, and fails setup when the toml's modId
 * does not bind WelroNia.
 */
package com.welronia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welronia.command.DeleteCorruptBlockCommandCases;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeBuildTest extends DeleteCorruptBlockCommandCases {
    @BeforeAll
    static void load() throws Exception {
        assertTrue(NeoForgeServer.loadMod());
        dispatcher = NeoForgeServer.newDispatcher();
    }
}
