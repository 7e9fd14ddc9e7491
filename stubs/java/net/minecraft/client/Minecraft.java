// Stand-in for the Minecraft client: the user, the open world (level, player, integrated server),
// the GUI and the textures.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public final class Minecraft {
	public static final int CHUNK_RADIUS = 8;
	private static Minecraft instance;
	public final Gui gui = new Gui();
	public final Font font = new Font();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler();
	public LocalPlayer player;
	public ClientLevel level;
	private final User user;
	private final TextureManager textureManager = new TextureManager();
	private IntegratedServer singleplayerServer;

	/**
	 * Each new Minecraft replaces the one getInstance returns, whereas the game makes a single
	 * Minecraft for its whole run.
	 */
	public Minecraft(User user) {
		this.user = user;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public User getUser() {
		return this.user;
	}

	public IntegratedServer getSingleplayerServer() {
		return this.singleplayerServer;
	}

	public TextureManager getTextureManager() {
		return this.textureManager;
	}

	/** Opens a singleplayer world: an integrated server, the level and the player at 0 64 0. */
	public void startWorld(String dimension) {
		this.leaveWorld();
		this.enterLevel(dimension, new IntegratedServer());
	}

	/** Joins a level, served by the given integrated server or, with null, by a remote one. */
	public void enterLevel(String dimension, IntegratedServer server) {
		this.singleplayerServer = server;
		this.level = new ClientLevel(dimension);
		this.player = new LocalPlayer(this.user.getName(), this.user.getProfileId(), 0.5, 64, 0.5);
		this.level.players().add(this.player);
		for (int x = -CHUNK_RADIUS; x <= CHUNK_RADIUS; x++) {
			for (int z = -CHUNK_RADIUS; z <= CHUNK_RADIUS; z++) {
				ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this.level, new LevelChunk(this.level, new ChunkPos(x, z)));
			}
		}
		int side = CHUNK_RADIUS * 2 + 1;
		System.out.println("[game] " + (server == null ? "Multiplayer" : "Singleplayer") + " world " + dimension + ": " + side * side + " chunks loaded, " + this.user.getName() + " at 0 64 0");
	}

	public void leaveWorld() {
		if (this.singleplayerServer != null) {
			this.singleplayerServer.unpublishServer();
		}
		if (this.level != null) {
			System.out.println("[game] Left the world");
		}
		this.singleplayerServer = null;
		this.level = null;
		this.player = null;
		this.gui.setScreen(null);
	}
}
