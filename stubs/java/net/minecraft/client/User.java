// Stand-in for Minecraft's signed-in user.
package net.minecraft.client;

import java.util.UUID;

/**
 * The game's User also carries an xuid, a client id and an account type.
 */
public record User(String name, UUID profileId, String accessToken) {
	public String getName() {
		return this.name;
	}

	public UUID getProfileId() {
		return this.profileId;
	}

	public String getAccessToken() {
		return this.accessToken;
	}
}
