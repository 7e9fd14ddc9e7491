// Stand-in for Minecraft's connect screen: a real TCP connect with a short timeout; on success the
// client enters a multiplayer world (no integrated server), otherwise the failure is shown.
package net.minecraft.client.gui.screens;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
	private final Screen parent;
	private String status;

	private ConnectScreen(Screen parent, ServerAddress address) {
		super(Component.literal("Connecting to the server..."));
		this.parent = parent;
		this.status = "Connecting to " + address.getHost() + ":" + address.getPort();
	}

	/**
	 * Blocks the calling thread for up to 3000 ms on a plain socket, where the game connects on a
	 * separate thread and speaks its own protocol; quickPlay and transferState are ignored.
	 */
	public static void startConnecting(Screen parent, Minecraft client, ServerAddress address, ServerData data, boolean quickPlay, Object transferState) {
		ConnectScreen screen = new ConnectScreen(parent, address);
		client.gui.setScreen(screen);
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), 3000);
			System.out.println("[game] Connected to " + data.name + " at " + address.getHost() + ":" + address.getPort());
			client.enterLevel("minecraft:overworld", null);
			client.gui.setScreen(null);
		} catch (IOException e) {
			screen.status = "Failed to connect to the server: " + e.getMessage();
			System.out.println("[game] " + screen.status);
			client.gui.setScreen(screen);
		}
	}

	@Override
	protected void init() {
		this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> this.onClose()).bounds(this.width / 2 - 100, this.height / 2 + 30, 200, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.extractTransparentBackground(graphics);
		graphics.centeredText(this.font, this.title.getString(), this.width / 2, this.height / 2 - 30, 0xFFFFFFFF);
		graphics.centeredText(this.font, this.status, this.width / 2, this.height / 2 - 10, 0xFFAAAAAA);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().gui.setScreen(this.parent);
	}
}
