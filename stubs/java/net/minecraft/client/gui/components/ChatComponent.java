// Stand-in for Minecraft's chat: keeps every message added.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
	private final List<Component> messages = new ArrayList<>();

	public void addServerSystemMessage(Component message) {
		this.messages.add(message);
	}

	public void addClientSystemMessage(Component message) {
		this.messages.add(message);
	}

	/**
	 * The signature and the tag are ignored, so no message indicator is kept.
	 */
	public void addPlayerMessage(Component message, MessageSignature signature, GuiMessageTag tag) {
		this.messages.add(message);
	}

	public List<Component> messages() {
		return this.messages;
	}
}
