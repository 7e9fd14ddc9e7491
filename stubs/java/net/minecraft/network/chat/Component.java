// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
	ComponentContents getContents();

	String getString();

	static MutableComponent literal(String text) {
		return new MutableComponent(new PlainTextContents(text));
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}
}
