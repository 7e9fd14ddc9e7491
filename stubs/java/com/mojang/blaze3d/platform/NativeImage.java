// Stand-in for the game's native image: ARGB pixels in memory, PNG read through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
	private final BufferedImage pixels;

	public NativeImage(int width, int height, boolean clear) {
		this.pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public static NativeImage read(byte[] bytes) throws IOException {
		BufferedImage decoded = bytes.length < 8 || bytes[0] != (byte) 0x89 || bytes[1] != 'P' || bytes[2] != 'N' || bytes[3] != 'G' ? null : ImageIO.read(new ByteArrayInputStream(bytes));
		if (decoded == null) {
			throw new IOException("Bad PNG image");
		}
		NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight(), false);
		image.pixels.getGraphics().drawImage(decoded, 0, 0, null);
		return image;
	}

	public int getWidth() {
		return this.pixels.getWidth();
	}

	public int getHeight() {
		return this.pixels.getHeight();
	}

	public void setPixel(int x, int y, int argb) {
		this.pixels.setRGB(x, y, argb);
	}

	public int getPixel(int x, int y) {
		return this.pixels.getRGB(x, y);
	}

	/**
	 * Frees nothing here, whereas the game's NativeImage releases its native pixel memory on
	 * close.
	 */
	@Override
	public void close() {
	}
}
