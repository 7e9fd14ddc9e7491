// Stand-in for Minecraft's translatable contents; the game's own strings come from the stand-in's
// assets/minecraft/lang/en_us.json, and a missing key shows as the key, as in the game.
package net.minecraft.network.chat.contents;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
	private static Map<String, String> language;
	private final String key;
	private final Object[] args;

	public TranslatableContents(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return this.key;
	}

	public Object[] getArgs() {
		return this.args;
	}

	@Override
	public String text() {
		Object[] plain = new Object[this.args.length];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = this.args[i] instanceof Component component ? component.getString() : String.valueOf(this.args[i]);
		}
		String pattern = language().getOrDefault(this.key, this.key);
		try {
			// This stub uses String.format, so any Java conversion works, and a failed format
			// shows the raw pattern; the game's own parser accepts only %s and indexed %n$s.
			return String.format(pattern, plain);
		} catch (RuntimeException e) {
			return pattern;
		}
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			try (Reader reader = new InputStreamReader(TranslatableContents.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"), StandardCharsets.UTF_8)) {
				language.putAll(new Gson().fromJson(reader, Map.class));
			} catch (Exception ignored) {
			}
		}
		return language;
	}
}
