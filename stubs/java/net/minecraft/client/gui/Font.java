// Stand-in for Minecraft's font: every character is 6 px wide.
package net.minecraft.client.gui;

public final class Font {
	public static final int CHAR_WIDTH = 6;

	public int width(String text) {
		return text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	public String plainSubstrByWidth(String text, int width) {
		int count = Math.min(Math.max(0, width) / CHAR_WIDTH, text.codePointCount(0, text.length()));
		return text.substring(0, text.offsetByCodePoints(0, count));
	}
}
