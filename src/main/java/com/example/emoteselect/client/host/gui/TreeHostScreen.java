/*
 * Shows the hosting control panel: status, port, transport, player count and share code, read from
 * TreeHostManager on every frame, plus Start, Copy, Stop and Back buttons. Drawing and click
 * handling both take their enabled state from TreeHostManager.active(), so Start works only while
 * inactive, and Copy and Stop only while active. A local notice carries the copied message and
 * hides the error line while set, and Start and Stop clear it.
 */
package com.example.emoteselect.client.host.gui;

import com.example.emoteselect.client.ClientTranslations;
import com.example.emoteselect.client.EmoteSelectPreferences;
import com.example.emoteselect.client.MenuTheme;
import com.example.emoteselect.client.host.TreeHostConfig;
import com.example.emoteselect.client.host.TreeHostManager;
import com.example.emoteselect.client.host.TreeHostState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class TreeHostScreen extends Screen {
	private static final int WIDTH = 300;
	private static final int HEIGHT = 220;

	private final Screen parent;
	/**
	 * Holds the copied message after Copy; while it is not blank it replaces the error line.
	 */
	private String notice = "";

	public TreeHostScreen(Screen parent) {
		super(Component.literal(ClientTranslations.get("tree_host.title")));
		this.parent = parent;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
		this.extractTransparentBackground(g);
		int x = (this.width - WIDTH) / 2;
		int y = (this.height - HEIGHT) / 2;
		MenuTheme theme = EmoteSelectPreferences.menuTheme();
		g.fill(x + 5, y + 6, x + WIDTH + 5, y + HEIGHT + 6, 0x99000000);
		g.fillGradient(x, y, x + WIDTH, y + HEIGHT, theme.panelTop(), theme.panelBottom());
		g.outline(x, y, WIDTH, HEIGHT, theme.accent());
		// The header band is 44 pixels tall, and its bottom 2 pixels are repainted in the accent
		// colour as a divider.
		g.fill(x, y, x + WIDTH, y + 44, 0xEE1A2438);
		g.fill(x, y + 42, x + WIDTH, y + 44, theme.accent());
		g.text(this.font, ClientTranslations.get("tree_host.title"), x + 18, y + 13, 0xFFFFFFFF);

		// Read once per frame so every row and button in this frame agrees on the same state.
		boolean active = TreeHostManager.active();
		g.text(this.font, ClientTranslations.get("tree_host.status", this.statusLabel()), x + 20, y + 58, active ? 0xFF75F0A6 : 0xFFFFD166);
		// Shows a dash for the port when not hosting, so no stale port number is displayed.
		g.text(this.font, ClientTranslations.get("tree_host.port", active ? String.valueOf(TreeHostManager.port()) : "-"), x + 20, y + 78, 0xFFB8C7E6);
		g.text(this.font, ClientTranslations.get("tree_host.transport", TreeHostManager.transportName()), x + 144, y + 78, 0xFFB8C7E6);
		// The player count is literal: 1 of the default maximum while active, otherwise 0.
		g.text(this.font, ClientTranslations.get("tree_host.players", active ? "1" : "0", TreeHostConfig.DEFAULT_MAX_PLAYERS), x + 20, y + 96, 0xFFB8C7E6);

		g.text(this.font, ClientTranslations.get("tree_host.code"), x + 20, y + 114, 0xFFB8C7E6);
		g.fill(x + 20, y + 128, x + WIDTH - 20, y + 150, 0xAA0A0D14);
		g.outline(x + 20, y + 128, WIDTH - 40, 22, 0x884B5875);
		// The code text starts 8 pixels into the 260-wide box and is cut to 248 pixels, ending 4
		// pixels short of its right edge.
		g.text(this.font, this.trim(active ? TreeHostManager.code() : "-", WIDTH - 52), x + 28, y + 135, 0xFFFFFFFF);
		// The notice wins over the error line, so after a copy the error text stays hidden until
		// Start or Stop clears the notice.
		if (!this.notice.isBlank()) {
			g.centeredText(this.font, this.trim(this.notice, WIDTH - 40), x + WIDTH / 2, y + 154, 0xFFFFD166);
		} else if (TreeHostManager.state() == TreeHostState.ERROR) {
			g.centeredText(this.font, this.errorLabel(), x + WIDTH / 2, y + 154, 0xFFFF6868);
		}

		// Start is enabled only when inactive, Copy and Stop only when active, and Back always.
		this.button(g, x + 20, y + 166, 120, ClientTranslations.get("tree_host.start"), !active, mx, my, 0xFF75F0A6);
		this.button(g, x + WIDTH - 140, y + 166, 120, ClientTranslations.get("tree_host.copy"), active, mx, my, 0xFF65C7FF);
		this.button(g, x + 20, y + 192, 120, ClientTranslations.get("tree_host.stop"), active, mx, my, 0xFFFF6868);
		this.button(g, x + WIDTH - 140, y + 192, 120, ClientTranslations.get("common.back"), true, mx, my, 0xFF65C7FF);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only left clicks are handled here; other buttons go straight to the default handling.
		if (event.button() != 0) {
			return super.mouseClicked(event, doubleClick);
		}
		int x = (this.width - WIDTH) / 2;
		int y = (this.height - HEIGHT) / 2;
		// Re-read at click time and checked with the same rules as the drawn buttons, so a click
		// on a greyed-out button falls through to super.
		boolean active = TreeHostManager.active();
		if (!active && inside(event.x(), event.y(), x + 20, y + 166, 120, 18)) {
			TreeHostManager.startHosting(Minecraft.getInstance());
			// Clears any earlier copied notice so a later error can show.
			this.notice = "";
			return true;
		}
		if (active && inside(event.x(), event.y(), x + WIDTH - 140, y + 166, 120, 18)) {
			TreeHostManager.copyCode(Minecraft.getInstance());
			this.notice = ClientTranslations.get("tree_host.copied");
			return true;
		}
		if (active && inside(event.x(), event.y(), x + 20, y + 192, 120, 18)) {
			TreeHostManager.stopHosting(Minecraft.getInstance());
			this.notice = "";
			return true;
		}
		// Back has no active check, so it works in every state.
		if (inside(event.x(), event.y(), x + WIDTH - 140, y + 192, 120, 18)) {
			Minecraft.getInstance().gui.setScreen(this.parent);
			return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// GLFW code 256 is Escape, which returns to the parent like Back.
		if (event.key() == 256) {
			Minecraft.getInstance().gui.setScreen(this.parent);
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().gui.setScreen(this.parent);
	}

	private String statusLabel() {
		// Any state not listed here falls back to the offline label.
		return switch (TreeHostManager.state()) {
			case HOSTING -> ClientTranslations.get("tree_host.state.hosting");
			case STARTING -> ClientTranslations.get("tree_host.state.starting");
			case DISCOVERING_NETWORK -> ClientTranslations.get("tree_host.state.discovering_network");
			case CONNECTING -> ClientTranslations.get("tree_host.state.connecting");
			case CONNECTED -> ClientTranslations.get("tree_host.state.connected");
			case STOPPING -> ClientTranslations.get("tree_host.state.stopping");
			case ERROR -> ClientTranslations.get("tree_host.state.error");
			default -> ClientTranslations.get("tree_host.state.offline");
		};
	}

	private String errorLabel() {
		// Only reached while the state is ERROR; error kinds without their own label show the
		// generic error text.
		return switch (TreeHostManager.lastError()) {
			case TREE_HOST_PORT_FAILED -> ClientTranslations.get("tree_host.error.port_failed");
			case NO_INTEGRATED_SERVER -> ClientTranslations.get("tree_host.error.no_world");
			case SERVER_PUBLISH_FAILED -> ClientTranslations.get("tree_host.error.publish_failed");
			default -> ClientTranslations.get("tree_host.error");
		};
	}

	private void button(GuiGraphicsExtractor g, int x, int y, int w, String label, boolean enabled, int mx, int my, int accent) {
		// A disabled button never shows the hover look, even when the pointer is over it.
		boolean hovered = enabled && inside(mx, my, x, y, w, 18);
		// Three shades: hovered, normal, and a fainter fill for disabled buttons.
		g.fill(x, y, x + w, y + 18, enabled ? (hovered ? 0xEE263246 : 0xCC171C29) : 0x66171C29);
		g.outline(x, y, w, 18, enabled ? accent : 0x554B5875);
		g.centeredText(this.font, this.trim(label, w - 8), x + w / 2, y + 5, enabled ? 0xFFFFFFFF : 0xFF6F7B93);
	}

	private String trim(String text, int maxWidth) {
		// For the 248-pixel code area, a longer code keeps what fits in 248 minus the width of
		// "..." and then ends in "...".
		return this.font.width(text) <= maxWidth ? text : this.font.plainSubstrByWidth(text, maxWidth - this.font.width("...")) + "...";
	}

	private static boolean inside(double mx, double my, int x, int y, int w, int h) {
		// Same half-open test as the other screens: the right and bottom edges fall outside.
		return mx >= x && my >= y && mx < x + w && my < y + h;
	}
}
