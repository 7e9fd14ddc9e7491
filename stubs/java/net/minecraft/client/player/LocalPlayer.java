// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
	public final ClientPacketListener connection = new ClientPacketListener();

	public LocalPlayer(String name, UUID uuid, double x, double y, double z) {
		super(name, uuid, x, y, z);
	}
}
