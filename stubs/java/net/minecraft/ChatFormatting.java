// Stand-in for Minecraft's chat formatting codes (colours only).
package net.minecraft;

public enum ChatFormatting {
	WHITE(0xFFFFFF),
	GRAY(0xAAAAAA),
	RED(0xFF5555),
	GREEN(0x55FF55),
	YELLOW(0xFFFF55),
	AQUA(0x55FFFF);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public int getColor() {
		return this.color;
	}
}
