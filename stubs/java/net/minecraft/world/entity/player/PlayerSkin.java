// Stand-in for Minecraft's player skin.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body) {
	public record Texture(Identifier texturePath) {
	}
}
