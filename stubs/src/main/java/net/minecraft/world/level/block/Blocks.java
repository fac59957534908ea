// Stand-in for the game's Blocks: air and the few blocks the examples and tests place.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("Air", false);
    public static final Block STONE = new Block("Stone", false);
    public static final Block DEEPSLATE = new Block("Deepslate", false);
    public static final Block CHEST = new Block("Chest", true);
}
