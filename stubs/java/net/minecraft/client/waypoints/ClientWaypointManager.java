// Stand-in for Minecraft's locator bar waypoints: the players the server tracks for this client.
package net.minecraft.client.waypoints;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class ClientWaypointManager {
	private final Set<UUID> waypoints = new LinkedHashSet<>();

	public void track(UUID id) {
		this.waypoints.add(id);
	}

	public boolean hasWaypoints() {
		return !this.waypoints.isEmpty();
	}
}
