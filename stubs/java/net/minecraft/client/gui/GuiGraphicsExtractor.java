// Stand-in for Minecraft's GUI drawing: draws into a BufferedImage and records each text drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Draws with AWT into an ARGB image that the caller reads back from finish, not through the game's
 * render pipeline, and blit ignores its pipeline argument.
 */
public final class GuiGraphicsExtractor {
	private final BufferedImage image;
	private final Graphics2D canvas;
	private final List<String> texts = new ArrayList<>();
	private Component tooltip;
	private int tooltipX;
	private int tooltipY;

	public GuiGraphicsExtractor(int width, int height) {
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		this.canvas = this.image.createGraphics();
		this.canvas.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		this.canvas.setPaint(new Color(color, true));
		this.canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
		this.canvas.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
		this.canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void outline(int x, int y, int width, int height, int color) {
		this.fill(x, y, x + width, y + 1, color);
		this.fill(x, y + height - 1, x + width, y + height, color);
		this.fill(x, y + 1, x + 1, y + height - 1, color);
		this.fill(x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	public void text(Font font, String text, int x, int y, int color) {
		// Unlike the game, each call is also logged as x,y "text" in texts, and the text is drawn
		// in a 10-point AWT monospaced font at baseline y + 8 rather than in the game's font.
		this.texts.add(x + "," + y + " \"" + text + "\"");
		this.canvas.setPaint(new Color(color, true));
		this.canvas.drawString(text, x, y + 8);
	}

	public void centeredText(Font font, String text, int centerX, int y, int color) {
		this.text(font, text, centerX - font.width(text) / 2, y, color);
	}

	/**
	 * Draws the (u, v, width, height) region of a textureWidth x textureHeight texture; a texture
	 * that is not registered shows the magenta and black missing-texture pattern.
	 */
	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		DynamicTexture registered = Minecraft.getInstance().getTextureManager().getTexture(texture);
		NativeImage pixels = registered == null ? null : registered.uploaded();
		for (int dy = 0; dy < height; dy++) {
			for (int dx = 0; dx < width; dx++) {
				int color = (dx / 2 + dy / 2) % 2 == 0 ? 0xFFF800F8 : 0xFF000000;
				if (pixels != null) {
					color = pixels.getPixel((int) ((u + dx) * pixels.getWidth() / textureWidth), (int) ((v + dy) * pixels.getHeight() / textureHeight));
				} else if (registered != null) {
					color = 0;
				}
				this.fill(x + dx, y + dy, x + dx + 1, y + dy + 1, color);
			}
		}
	}

	public void setTooltipForNextFrame(Font font, Component text, int mouseX, int mouseY) {
		this.tooltip = text;
		this.tooltipX = mouseX;
		this.tooltipY = mouseY;
	}

	/** Draws the pending tooltip last, as the game does, and gives the finished image. */
	public BufferedImage finish(Font font) {
		if (this.tooltip != null) {
			String text = this.tooltip.getString();
			int x = Math.min(this.tooltipX + 12, this.image.getWidth() - font.width(text) - 6);
			int y = Math.max(4, this.tooltipY - 12);
			this.fill(x - 3, y - 3, x + font.width(text) + 3, y + 11, 0xF0100010);
			this.outline(x - 3, y - 3, font.width(text) + 6, 14, 0xFF5000FF);
			this.canvas.setPaint(Color.WHITE);
			this.canvas.drawString(text, x, y + 8);
		}
		return this.image;
	}

	public List<String> texts() {
		return this.texts;
	}

	public Component tooltip() {
		return this.tooltip;
	}
}
