// Stand-in for Minecraft's keyboard handler: the clipboard is kept in memory.
package net.minecraft.client;

public final class KeyboardHandler {
	private String clipboard = "";

	public void setClipboard(String text) {
		this.clipboard = text;
	}

	public String getClipboard() {
		return this.clipboard;
	}
}
