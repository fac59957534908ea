// Stand-in for the game's BlockEntity: the extra data a block such as a chest carries.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
