// Stand-in for Minecraft's block state: the few block kinds of the stand-in terrain.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.MapColor;

public record BlockState(String name, MapColor mapColor) {
	public static final BlockState AIR = new BlockState("air", MapColor.NONE);
	public static final BlockState GRASS_BLOCK = new BlockState("grass_block", MapColor.GRASS);
	public static final BlockState SAND = new BlockState("sand", MapColor.SAND);
	public static final BlockState STONE = new BlockState("stone", MapColor.STONE);
	public static final BlockState WATER = new BlockState("water", MapColor.WATER);
	public static final BlockState SNOW_BLOCK = new BlockState("snow_block", MapColor.SNOW);
	public static final BlockState NETHERRACK = new BlockState("netherrack", MapColor.NETHER);
	public static final BlockState END_STONE = new BlockState("end_stone", MapColor.SAND);

	public MapColor getMapColor(BlockGetter level, BlockPos pos) {
		return this.mapColor;
	}
}
