package com.example.emoteselect.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Whether the vanilla locator bar has players to show.
 */
public final class VanillaLocatorBarState {
	private VanillaLocatorBarState() {
	}

	public static boolean playersAvailable() {
		LocalPlayer player = Minecraft.getInstance().player;
		return player != null && player.connection.getWaypointManager().hasWaypoints();
	}
}
