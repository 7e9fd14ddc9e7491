// Stand-in for Minecraft's map colours (RGB in col).
package net.minecraft.world.level.material;

public final class MapColor {
	public static final MapColor NONE = new MapColor(0);
	public static final MapColor GRASS = new MapColor(0x7FB238);
	public static final MapColor SAND = new MapColor(0xF7E9A3);
	public static final MapColor STONE = new MapColor(0x707070);
	public static final MapColor WATER = new MapColor(0x4040FF);
	public static final MapColor SNOW = new MapColor(0xFFFFFF);
	public static final MapColor NETHER = new MapColor(0x700200);
	public final int col;

	private MapColor(int col) {
		this.col = col;
	}
}
