// Stand-in for Minecraft's key mapping: a press counts a click until consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
	public static final List<KeyMapping> ALL = new ArrayList<>();
	private final int key;
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
		this.key = key;
	}

	public boolean consumeClick() {
		if (this.clickCount == 0) {
			return false;
		}
		this.clickCount--;
		return true;
	}

	public void click() {
		this.clickCount++;
	}

	public int getKey() {
		return this.key;
	}
}
