// Stand-in for Minecraft's client-side player: name, position and default skin.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public class AbstractClientPlayer {
	private final String name;
	private final UUID uuid;
	private final double x;
	private final double y;
	private final double z;

	public AbstractClientPlayer(String name, UUID uuid, double x, double y, double z) {
		this.name = name;
		this.uuid = uuid;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return this.x;
	}

	public double getZ() {
		return this.z;
	}

	public int getBlockX() {
		return (int) Math.floor(this.x);
	}

	public int getBlockZ() {
		return (int) Math.floor(this.z);
	}

	public Component getName() {
		return Component.literal(this.name);
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public float distanceTo(AbstractClientPlayer other) {
		double dx = this.x - other.x;
		double dy = this.y - other.y;
		double dz = this.z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public PlayerSkin getSkin() {
		// Every player gets the wide Steve skin here, whereas the game uses the player's own skin
		// or a default chosen from the UUID.
		return new PlayerSkin(new PlayerSkin.Texture(Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve")));
	}
}
