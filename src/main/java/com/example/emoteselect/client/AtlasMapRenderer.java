package com.example.emoteselect.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

/**
 * Draws atlas tiles at four blocks a pixel, so a chunk is a 4x4 px square. Each tile has its own
 * 4x4 texture, rebuilt and uploaded only when its tile is new or was replaced.
 */
public final class AtlasMapRenderer {
	/**
	 * The tile each texture was last built from, compared by identity.
	 */
	private static final Map<Identifier, AtlasChunkData.Tile> BUILT = new HashMap<>();

	private AtlasMapRenderer() {
	}

	public record RenderStats(int visibleTiles, int renderedTiles, int totalStoredTiles, int tileRebuildsThisFrame, int textureUploadsThisFrame) {
	}

	public static RenderStats render(GuiGraphicsExtractor g, String dimension, double centerX, double centerZ, int mapX, int mapY, int mapWidth, int mapHeight) {
		TextureManager textures = Minecraft.getInstance().getTextureManager();
		int visible = 0;
		int rendered = 0;
		int rebuilds = 0;
		// Chunk range covering the map with one chunk to spare each side; squares not fully
		// inside the map rect are skipped below.
		int minX = Math.floorDiv((int) Math.floor(centerX - mapWidth * 2.0), 16) - 1;
		int maxX = Math.floorDiv((int) Math.ceil(centerX + mapWidth * 2.0), 16) + 1;
		int minZ = Math.floorDiv((int) Math.floor(centerZ - mapHeight * 2.0), 16) - 1;
		int maxZ = Math.floorDiv((int) Math.ceil(centerZ + mapHeight * 2.0), 16) + 1;
		for (int cz = minZ; cz <= maxZ; cz++) {
			// Same formula as TreeAtlasScreen.worldToScreenZ.
			int y = mapY + mapHeight / 2 + (int) Math.round((cz * 16 - centerZ) / 4.0);
			if (y < mapY || y + 4 > mapY + mapHeight) {
				continue;
			}
			for (int cx = minX; cx <= maxX; cx++) {
				int x = mapX + mapWidth / 2 + (int) Math.round((cx * 16 - centerX) / 4.0);
				if (x < mapX || x + 4 > mapX + mapWidth) {
					continue;
				}
				visible++;
				AtlasChunkData.Tile tile = AtlasChunkData.tile(dimension, cx, cz);
				if (tile == null) {
					continue;
				}
				rendered++;
				Identifier id = Identifier.fromNamespaceAndPath("emoteselect", "atlas/" + dimension.replace(':', '/') + "/" + cx + "_" + cz);
				if (BUILT.get(id) != tile) {
					NativeImage image = new NativeImage(4, 4, false);
					for (int pz = 0; pz < 4; pz++) {
						for (int px = 0; px < 4; px++) {
							image.setPixel(px, pz, 0xFF000000 | tile.colors()[pz * 4 * 16 + px * 4]);
						}
					}
					DynamicTexture texture = new DynamicTexture(id::toString, image);
					// Registering under the same id closes the texture of the replaced tile.
					textures.register(id, texture);
					texture.upload();
					BUILT.put(id, tile);
					rebuilds++;
				}
				g.blit(RenderPipelines.GUI_TEXTURED, id, x, y, 0, 0, 4, 4, 4, 4);
			}
		}
		return new RenderStats(visible, rendered, AtlasChunkData.tiles().size(), rebuilds, rebuilds);
	}
}
