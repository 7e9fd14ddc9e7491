// Stand-in for Minecraft's in-game GUI: the open screen and the chat.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
	public static final int WIDTH = 854;
	public static final int HEIGHT = 480;
	private final ChatComponent chat = new ChatComponent();
	private Screen screen;

	/**
	 * Screens always get 854x480 here; the game sizes them to the scaled window.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(WIDTH, HEIGHT);
		}
	}

	public Screen screen() {
		return this.screen;
	}

	public ChatComponent getChat() {
		return this.chat;
	}
}
