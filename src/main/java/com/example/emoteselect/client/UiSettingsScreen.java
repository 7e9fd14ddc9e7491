/*
 * Draws a centred 220 x 150 panel in the current theme's colours with four full-width buttons.
 * Left clicks are handled by hit-testing the same rectangles the renderer draws. The theme button
 * cycles and saves the theme at once; the others open the profiles screen, open the atlas with
 * this screen as its parent, or close all screens.
 */
package com.example.emoteselect.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * UI settings panel: cycles the menu theme and opens the profiles and atlas screens. Buttons are
 * stacked 26 px apart from y+44; mouseClicked repeats the same rectangles.
 */
public final class UiSettingsScreen extends Screen {
	private static final int WIDTH = 220;
	private static final int HEIGHT = 150;

	public UiSettingsScreen() {
		super(Component.literal(ClientTranslations.get("ui_settings.title")));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
		this.extractTransparentBackground(g);
		// Centring uses integer division: on an 854 x 480 window the panel starts at (317, 165).
		int x = (this.width - WIDTH) / 2;
		int y = (this.height - HEIGHT) / 2;
		MenuTheme theme = EmoteSelectPreferences.menuTheme();
		// A drop shadow offset 5 px right and 6 px down, drawn first so the panel covers most of
		// it.
		g.fill(x + 5, y + 6, x + WIDTH + 5, y + HEIGHT + 6, 0x99000000);
		g.fillGradient(x, y, x + WIDTH, y + HEIGHT, theme.panelTop(), theme.panelBottom());
		g.outline(x, y, WIDTH, HEIGHT, theme.accent());
		g.fill(x, y, x + WIDTH, y + 34, theme.header());
		// A 2 px accent line forms the bottom edge of the 34 px header.
		g.fill(x, y + 32, x + WIDTH, y + 34, theme.accent());
		g.text(this.font, ClientTranslations.get("ui_settings.title"), x + 18, y + 13, theme.text());

		this.button(g, x + 20, y + 44, ClientTranslations.get("ui_settings.theme", theme.label()), mx, my, theme.warmAccent());
		this.button(g, x + 20, y + 70, ClientTranslations.get("ui_settings.profiles"), mx, my, theme.accent());
		this.button(g, x + 20, y + 96, ClientTranslations.get("ui_settings.atlas"), mx, my, theme.accent());
		this.button(g, x + 20, y + 122, ClientTranslations.get("common.back"), mx, my, theme.accent());
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean dragging) {
		if (event.button() != 0) {
			return super.mouseClicked(event, dragging);
		}
		int x = (this.width - WIDTH) / 2 + 20;
		int y = (this.height - HEIGHT) / 2;
		Minecraft client = Minecraft.getInstance();
		// Each button is 180 x 18 px; on an 854 x 480 window the atlas button covers y 261 to 278,
		// so a click at y 267 hits it.
		if (inside(event.x(), event.y(), x, y + 44, WIDTH - 40, 18)) {
			// Next theme in declaration order, wrapping to the first.
			MenuTheme[] themes = MenuTheme.values();
			EmoteSelectPreferences.setMenuTheme(themes[(EmoteSelectPreferences.menuTheme().ordinal() + 1) % themes.length]);
			return true;
		}
		if (inside(event.x(), event.y(), x, y + 70, WIDTH - 40, 18)) {
			client.gui.setScreen(new TreeProfilesScreen());
			return true;
		}
		if (inside(event.x(), event.y(), x, y + 96, WIDTH - 40, 18)) {
			client.gui.setScreen(new TreeAtlasScreen(this));
			return true;
		}
		if (inside(event.x(), event.y(), x, y + 122, WIDTH - 40, 18)) {
			// Back closes every screen rather than returning to a parent.
			client.gui.setScreen(null);
			return true;
		}
		return super.mouseClicked(event, dragging);
	}

	@Override
	public boolean isPauseScreen() {
		// It is not a pause screen, so a single-player world keeps running while it is open.
		return false;
	}

	private void button(GuiGraphicsExtractor g, int x, int y, String label, int mx, int my, int accent) {
		int w = WIDTH - 40;
		boolean hovered = inside(mx, my, x, y, w, 18);
		g.fill(x, y, x + w, y + 18, hovered ? 0xEE263246 : 0xCC171C29);
		g.outline(x, y, w, 18, accent);
		g.centeredText(this.font, this.trim(label, w - 8), x + w / 2, y + 5, 0xFFFFFFFF);
	}

	private String trim(String text, int maxWidth) {
		// Text that is too wide is cut to leave room for the ellipsis; a button label gets w - 8 =
		// 172 px.
		return this.font.width(text) <= maxWidth ? text : this.font.plainSubstrByWidth(text, maxWidth - this.font.width("...")) + "...";
	}

	private static boolean inside(double mx, double my, int x, int y, int w, int h) {
		// The test is half-open, so the right and bottom edges fall outside.
		return mx >= x && my >= y && mx < x + w && my < y + h;
	}
}
