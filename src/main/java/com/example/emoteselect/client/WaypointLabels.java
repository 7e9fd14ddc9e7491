package com.example.emoteselect.client;

/**
 * Text shown for a waypoint on the atlas.
 */
public final class WaypointLabels {
	private WaypointLabels() {
	}

	public static String displayName(EmoteSelectPreferences.Waypoint waypoint) {
		String name = waypoint.name();
		return name == null || name.isBlank() ? ClientTranslations.get("waypoint.unnamed") : name.trim();
	}
}
