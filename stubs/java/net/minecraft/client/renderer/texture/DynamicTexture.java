// Stand-in for Minecraft's dynamic texture: what blit shows is the copy made by the last upload.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture implements AutoCloseable {
	private final NativeImage pixels;
	private NativeImage uploaded;

	/**
	 * The label, which the game uses to name its GPU texture, is ignored here.
	 */
	public DynamicTexture(Supplier<String> label, NativeImage pixels) {
		this.pixels = pixels;
	}

	public void upload() {
		NativeImage copy = new NativeImage(this.pixels.getWidth(), this.pixels.getHeight(), false);
		for (int y = 0; y < copy.getHeight(); y++) {
			for (int x = 0; x < copy.getWidth(); x++) {
				copy.setPixel(x, y, this.pixels.getPixel(x, y));
			}
		}
		this.uploaded = copy;
	}

	public NativeImage uploaded() {
		return this.uploaded;
	}

	@Override
	public void close() {
		this.pixels.close();
		this.uploaded = null;
	}
}
