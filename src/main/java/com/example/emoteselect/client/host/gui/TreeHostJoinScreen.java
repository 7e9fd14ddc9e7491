/*
 * Shows a centred panel where the player types a host code and joins it. init places the edit box,
 * and extractRenderState draws the panel, the two hand-drawn buttons and any error line. Mouse and
 * key handlers send Join clicks and Enter to join, which rejects text that TreeHostCode.decode
 * cannot read and otherwise hands the raw text and the parent screen to TreeHostManager.join. Back
 * and Escape return to the parent.
 */
package com.example.emoteselect.client.host.gui;

import com.example.emoteselect.client.ClientTranslations;
import com.example.emoteselect.client.EmoteSelectPreferences;
import com.example.emoteselect.client.MenuTheme;
import com.example.emoteselect.client.host.TreeHostCode;
import com.example.emoteselect.client.host.TreeHostManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class TreeHostJoinScreen extends Screen {
	private static final int WIDTH = 300;
	private static final int HEIGHT = 150;

	private final Screen parent;
	private EditBox codeInput;
	/**
	 * Blank until a failed join sets it; nothing in this class clears it again, so the message
	 * stays until a new screen is made.
	 */
	private String error = "";

	public TreeHostJoinScreen(Screen parent) {
		super(Component.literal(ClientTranslations.get("tree_host.join_title")));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// The panel origin is recomputed from the current screen size in init, render and click
		// handling alike, so the box and buttons stay lined up after a resize.
		int x = (this.width - WIDTH) / 2;
		int y = (this.height - HEIGHT) / 2;
		// With WIDTH 300, a 256-pixel box at x + 22 leaves a 22-pixel margin on each side.
		this.codeInput = new EditBox(this.font, x + 22, y + 66, 256, 18, Component.literal(ClientTranslations.get("tree_host.code_placeholder")));
		this.codeInput.setMaxLength(256);
		this.addRenderableWidget(this.codeInput);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
		this.extractTransparentBackground(g);
		int x = (this.width - WIDTH) / 2;
		int y = (this.height - HEIGHT) / 2;
		MenuTheme theme = EmoteSelectPreferences.menuTheme();
		// Draws a translucent shadow offset 5 right and 6 down before the panel itself.
		g.fill(x + 5, y + 6, x + WIDTH + 5, y + HEIGHT + 6, 0x99000000);
		g.fillGradient(x, y, x + WIDTH, y + HEIGHT, theme.panelTop(), theme.panelBottom());
		g.outline(x, y, WIDTH, HEIGHT, theme.accent());
		g.fill(x, y, x + WIDTH, y + 42, 0xEE1A2438);
		g.fill(x, y + 40, x + WIDTH, y + 42, theme.accent());
		g.text(this.font, ClientTranslations.get("tree_host.join_title"), x + 18, y + 12, 0xFFFFFFFF);
		g.text(this.font, ClientTranslations.get("tree_host.enter_code"), x + 22, y + 50, 0xFFB8C7E6);
		// The error is cut to WIDTH - 40, that is 260 pixels, so it stays inside the panel.
		if (!this.error.isBlank()) {
			g.centeredText(this.font, this.trim(this.error, WIDTH - 40), x + WIDTH / 2, y + 90, 0xFFFF6868);
		}
		this.button(g, x + 22, y + 118, 118, ClientTranslations.get("tree_host.join"), mx, my, 0xFF75F0A6);
		this.button(g, x + WIDTH - 140, y + 118, 118, ClientTranslations.get("common.back"), mx, my, 0xFF65C7FF);
		// Called last so the edit box widget is drawn on top of the hand-drawn panel.
		super.extractRenderState(g, mx, my, pt);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (event.button() == 0) {
			int x = (this.width - WIDTH) / 2;
			int y = (this.height - HEIGHT) / 2;
			// The hit box is 118 by 18, the same rectangle button draws for Join.
			if (inside(event.x(), event.y(), x + 22, y + 118, 118, 18)) {
				this.join();
				return true;
			}
			if (inside(event.x(), event.y(), x + WIDTH - 140, y + 118, 118, 18)) {
				Minecraft.getInstance().gui.setScreen(this.parent);
				return true;
			}
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// GLFW key codes: 257 is Enter, which joins, and 256 is Escape, which goes back.
		if (event.key() == 257) {
			this.join();
			return true;
		}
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

	private void join() {
		// Uses empty text if the box has not been created yet, so join never reads a null widget.
		String value = this.codeInput == null ? "" : this.codeInput.getValue();
		// An empty decode result means the text is not a usable code; on success the raw string,
		// not the decoded value, is passed on.
		if (TreeHostCode.decode(value).isEmpty()) {
			this.error = ClientTranslations.get("tree_host.invalid_code");
			return;
		}
		TreeHostManager.join(this.parent, value);
	}

	private void button(GuiGraphicsExtractor g, int x, int y, int w, String label, int mx, int my, int accent) {
		boolean hovered = inside(mx, my, x, y, w, 18);
		g.fill(x, y, x + w, y + 18, hovered ? 0xEE263246 : 0xCC171C29);
		g.outline(x, y, w, 18, hovered ? 0xFFFFFFFF : accent);
		g.centeredText(this.font, this.trim(label, w - 8), x + w / 2, y + 5, 0xFFFFFFFF);
	}

	private String trim(String text, int maxWidth) {
		// When text is too wide, it keeps only what fits in maxWidth minus the width of "...",
		// then appends "...". For a 110-pixel limit and a 9-pixel ellipsis, about 101 pixels of
		// text are kept.
		return this.font.width(text) <= maxWidth ? text : this.font.plainSubstrByWidth(text, maxWidth - this.font.width("...")) + "...";
	}

	private static boolean inside(double mx, double my, int x, int y, int w, int h) {
		// Half-open bounds: the left and top edges count as inside, while x + w and y + h do not.
		return mx >= x && my >= y && mx < x + w && my < y + h;
	}
}
