// Stand-in for Minecraft's heightmap types.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	public enum Types {
		WORLD_SURFACE
	}
}
