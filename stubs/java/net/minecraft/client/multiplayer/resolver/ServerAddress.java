// Stand-in for Minecraft's host and port pair.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
	public String getHost() {
		return this.host;
	}

	public int getPort() {
		return this.port;
	}
}
