// Stand-in for Minecraft's play connection: here only its waypoint manager.
package net.minecraft.client.multiplayer;

import net.minecraft.client.waypoints.ClientWaypointManager;

public class ClientPacketListener {
	private final ClientWaypointManager waypointManager = new ClientWaypointManager();

	public ClientWaypointManager getWaypointManager() {
		return this.waypointManager;
	}
}
