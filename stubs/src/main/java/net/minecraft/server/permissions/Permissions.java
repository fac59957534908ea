// Stand-in for the game's Permissions: the gamemaster permission is op level 2.
package net.minecraft.server.permissions;

public class Permissions {
    public static final int COMMANDS_GAMEMASTER = 2;
}
