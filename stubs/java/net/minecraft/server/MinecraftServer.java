// Stand-in for Minecraft's server base.
package net.minecraft.server;

public abstract class MinecraftServer {
	public enum MultiplayerScope {
		LAN
	}
}
