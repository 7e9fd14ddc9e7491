// Stand-in for Minecraft's client world: its dimension and the players in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ClientLevel {
	private final ResourceKey dimension;
	private final List<AbstractClientPlayer> players = new ArrayList<>();

	public ClientLevel(String dimension) {
		int colon = dimension.indexOf(':');
		this.dimension = new ResourceKey(colon < 0 ? Identifier.fromNamespaceAndPath("minecraft", dimension) : Identifier.fromNamespaceAndPath(dimension.substring(0, colon), dimension.substring(colon + 1)));
	}

	public ResourceKey dimension() {
		return this.dimension;
	}

	public List<AbstractClientPlayer> players() {
		return this.players;
	}
}
