// Stand-in for Minecraft's key mapping: a press counts a click until consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
	public static final List<KeyMapping> ALL = new ArrayList<>();
	private final String name;
	private final int key;
	private final String category;
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
		this.name = name;
		this.key = key;
		this.category = category;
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

	public String getName() {
		return this.name;
	}

	public int getKey() {
		return this.key;
	}
}
