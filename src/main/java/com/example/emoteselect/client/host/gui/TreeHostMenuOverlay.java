/*
 * Static helpers that draw and hit-test one extra button on the pause screen and one on the
 * multiplayer screen. Each render method and its click method build the same rectangle from the
 * screen size, so the two must change together. A left click inside opens TreeHostScreen or
 * TreeHostJoinScreen, with the current screen as the parent that Back returns to.
 */
package com.example.emoteselect.client.host.gui;

import com.example.emoteselect.client.ClientTranslations;
import com.example.emoteselect.client.host.TreeHostManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class TreeHostMenuOverlay {
	private TreeHostMenuOverlay() {
	}

	public static void renderPause(Screen screen, GuiGraphicsExtractor g, int mx, int my) {
		int w = 98;
		// Anchored 12 pixels from the right edge; on a 427-wide screen x is 427 - 98 - 12 = 317.
		int x = screen.width - w - 12;
		int y = 12;
		// The accent turns green while TreeHostManager reports hosting as active, and is blue
		// otherwise.
		button(g, screen, x, y, w, ClientTranslations.get("tree_host.button"), mx, my, TreeHostManager.active() ? 0xFF75F0A6 : 0xFF65C7FF);
	}

	public static boolean clickPause(Screen screen, double mx, double my) {
		int w = 98;
		int x = screen.width - w - 12;
		int y = 12;
		if (inside(mx, my, x, y, w, 20)) {
			Minecraft.getInstance().gui.setScreen(new TreeHostScreen(screen));
			return true;
		}
		return false;
	}

	public static void renderMultiplayer(Screen screen, GuiGraphicsExtractor g, int mx, int my) {
		int w = 132;
		int x = screen.width - w - 12;
		// 28 above the bottom edge, so the 20-pixel button leaves an 8-pixel gap below it.
		int y = screen.height - 28;
		button(g, screen, x, y, w, ClientTranslations.get("tree_host.join_button"), mx, my, 0xFF75F0A6);
	}

	public static boolean clickMultiplayer(Screen screen, double mx, double my) {
		int w = 132;
		int x = screen.width - w - 12;
		int y = screen.height - 28;
		if (inside(mx, my, x, y, w, 20)) {
			Minecraft.getInstance().gui.setScreen(new TreeHostJoinScreen(screen));
			return true;
		}
		return false;
	}

	private static void button(GuiGraphicsExtractor g, Screen screen, int x, int y, int w, String label, int mx, int my, int accent) {
		boolean hovered = inside(mx, my, x, y, w, 20);
		// The shadow is shifted 2 right and 3 down, so it reaches y + 23 under the 20-pixel face.
		g.fill(x + 2, y + 3, x + w + 2, y + 23, 0x66000000);
		g.fill(x, y, x + w, y + 20, hovered ? 0xEE263246 : 0xCC171C29);
		g.outline(x, y, w, 20, hovered ? 0xFFFFFFFF : accent);
		g.centeredText(Minecraft.getInstance().font, trim(label, w - 8), x + w / 2, y + 6, 0xFFFFFFFF);
	}

	private static String trim(String text, int maxWidth) {
		// Same ellipsis trimming as the screens: fit maxWidth minus the width of "..." and then
		// append it.
		return Minecraft.getInstance().font.width(text) <= maxWidth ? text : Minecraft.getInstance().font.plainSubstrByWidth(text, maxWidth - Minecraft.getInstance().font.width("...")) + "...";
	}

	private static boolean inside(double mx, double my, int x, int y, int w, int h) {
		return mx >= x && my >= y && mx < x + w && my < y + h;
	}
}
