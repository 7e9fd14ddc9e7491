// Stand-in for Minecraft's chunk: terrain from a small deterministic formula per dimension.
package net.minecraft.world.level.chunk;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk implements BlockGetter {
	private static final int SEA_LEVEL = 62;
	private final String dimension;
	private final ChunkPos pos;

	public LevelChunk(ClientLevel level, ChunkPos pos) {
		this.dimension = level.dimension().identifier().toString();
		this.pos = pos;
	}

	public ChunkPos getPos() {
		return this.pos;
	}

	/** The y of the top non-air block of the column at world block x, z. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		// The heightmap type is ignored, and heights come from a formula in this stub, where the
		// game reads that type's stored heightmap.
		return switch (this.dimension) {
			case "minecraft:the_nether", "minecraft:the_end" -> this.ground(x, z);
			default -> Math.max(SEA_LEVEL, this.ground(x, z));
		};
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		int ground = this.ground(pos.x(), pos.z());
		if (pos.y() > this.getHeight(Heightmap.Types.WORLD_SURFACE, pos.x(), pos.z())) {
			return BlockState.AIR;
		}
		return switch (this.dimension) {
			case "minecraft:the_nether" -> BlockState.NETHERRACK;
			case "minecraft:the_end" -> BlockState.END_STONE;
			default -> pos.y() > ground ? BlockState.WATER : pos.y() < ground || ground > 71 ? (ground > 75 && pos.y() == ground ? BlockState.SNOW_BLOCK : BlockState.STONE) : ground <= 63 ? BlockState.SAND : BlockState.GRASS_BLOCK;
		};
	}

	private int ground(int x, int z) {
		return switch (this.dimension) {
			case "minecraft:the_nether" -> 40 + (int) Math.round(6 * Math.sin(x / 11.0) * Math.cos(z / 13.0));
			case "minecraft:the_end" -> 55 + (int) Math.round(3 * Math.cos(x / 19.0 + z / 23.0));
			default -> 65 + (int) Math.round(8 * Math.sin(x / 37.0) + 6 * Math.cos(z / 29.0) + 3 * Math.sin((x + z) / 13.0));
		};
	}
}
