// Stand-in for the game's ChatFormatting: the colours the mod's messages use.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GREEN, RED
}
