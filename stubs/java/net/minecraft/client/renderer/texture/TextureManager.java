// Stand-in for Minecraft's texture manager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

	public void register(Identifier id, DynamicTexture texture) {
		DynamicTexture previous = this.textures.put(id, texture);
		if (previous != null && previous != texture) {
			previous.close();
		}
	}

	/**
	 * An unregistered id gives null in this stub, where the game creates and registers a texture
	 * for it.
	 */
	public DynamicTexture getTexture(Identifier id) {
		return this.textures.get(id);
	}
}
