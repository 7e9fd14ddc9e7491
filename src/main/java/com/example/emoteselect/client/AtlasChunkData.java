package com.example.emoteselect.client;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Atlas tiles kept in memory for the session: one per loaded chunk of a dimension, holding the map
 * colour of each column's top block. Loading a chunk again replaces its tile with a new object.
 */
public final class AtlasChunkData {
	private static final Map<String, Tile> TILES = new ConcurrentHashMap<>();

	private AtlasChunkData() {
	}

	/**
	 * colors holds 256 RGB map colours, index localZ * 16 + localX.
	 */
	public record Tile(String dimension, int chunkX, int chunkZ, int[] colors) {
	}

	public static void onChunkLoad(ClientLevel level, LevelChunk chunk) {
		String dimension = level.dimension().identifier().toString();
		int chunkX = chunk.getPos().x();
		int chunkZ = chunk.getPos().z();
		int[] colors = new int[256];
		for (int lz = 0; lz < 16; lz++) {
			for (int lx = 0; lx < 16; lx++) {
				int x = chunkX * 16 + lx;
				int z = chunkZ * 16 + lz;
				BlockPos pos = new BlockPos(x, chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z);
				colors[lz * 16 + lx] = chunk.getBlockState(pos).getMapColor(chunk, pos).col;
			}
		}
		TILES.put(key(dimension, chunkX, chunkZ), new Tile(dimension, chunkX, chunkZ, colors));
	}

	public static Collection<Tile> tiles() {
		return TILES.values();
	}

	public static boolean hasTileAtBlock(String dimension, double x, double z) {
		return tile(dimension, Math.floorDiv((int) Math.floor(x), 16), Math.floorDiv((int) Math.floor(z), 16)) != null;
	}

	public static Tile tile(String dimension, int chunkX, int chunkZ) {
		return TILES.get(key(dimension, chunkX, chunkZ));
	}

	private static String key(String dimension, int chunkX, int chunkZ) {
		return dimension + "|" + chunkX + "|" + chunkZ;
	}
}
