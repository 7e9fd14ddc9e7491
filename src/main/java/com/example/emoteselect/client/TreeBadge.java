/*
 * Static helpers that size, hit-test and draw a small amber badge of fixed 12-pixel height.
 * Callers use width() for layout, pass that width to inside() for hover, then call beta() to draw.
 */
package com.example.emoteselect.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class TreeBadge {
	private static final int HORIZONTAL_PADDING = 6;
	private static final int HEIGHT = 12;
	private static final int MIN_WIDTH = 32;

	private TreeBadge() {
	}

	public static int width(Font font, String text) {
		// Adds 6 pixels of padding on each side with a 32-pixel minimum. Text 10 wide gives 32;
		// text 40 wide gives 52.
		return Math.max(MIN_WIDTH, font.width(text) + HORIZONTAL_PADDING * 2);
	}

	public static int height() {
		return HEIGHT;
	}

	public static boolean inside(int mouseX, int mouseY, int x, int y, int width) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + HEIGHT;
	}

	public static void beta(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, boolean hovered) {
		int width = width(font, text);
		int shadow = hovered ? 0x88000000 : 0x66000000;
		int border = hovered ? 0xFFFFE7A8 : 0xFFB87418;
		int top = hovered ? 0xFFFFE39A : 0xFFFFD978;
		int middle = hovered ? 0xFFFFC957 : 0xFFF7B735;
		int bottom = hovered ? 0xFFD98A1B : 0xFFC67A12;
		graphics.fill(x + 1, y + 2, x + width + 1, y + HEIGHT + 2, shadow);
		// Two overlapping fills, each inset one pixel on a different axis, leave the corner pixels
		// empty for a rounded look.
		graphics.fill(x + 1, y, x + width - 1, y + HEIGHT, border);
		graphics.fill(x, y + 1, x + width, y + HEIGHT - 1, border);
		// The two gradients overlap on row 6 (HEIGHT/2), so the middle colour joins them without a
		// seam.
		graphics.fillGradient(x + 2, y + 2, x + width - 2, y + HEIGHT / 2 + 1, top, middle);
		graphics.fillGradient(x + 2, y + HEIGHT / 2, x + width - 2, y + HEIGHT - 2, middle, bottom);
		graphics.fill(x + 3, y + 2, x + width - 3, y + 3, hovered ? 0x80FFF4C4 : 0x55FFF4C4);
		graphics.fill(x + 2, y + HEIGHT - 2, x + width - 2, y + HEIGHT - 1, 0x33FFF4C4);
		graphics.text(font, text, x + (width - font.width(text)) / 2, y + 2, 0xFF2D2107);
	}
}
