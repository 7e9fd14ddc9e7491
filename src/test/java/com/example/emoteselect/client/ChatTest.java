/*
 * Checks the death-message rewrite: a GameRun session sends a mob death and three chat lines. Both
 * the '  chat ' and the '[ADVANCED_CHAT] ' output lines must hold exactly those four texts, in
 * order. Direct rewrite calls must turn a death key into a red skull line, and must return their
 * own output and non-death components as the same object.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.emoteselect.GameRun;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {
	@Test
	void deathMessageRewrittenOnceAndEveryMessageRoutedThroughTheMixin(@TempDir Path gameDir) throws Exception {
		String out = GameRun.run(gameDir, "world", "death death.attack.mob Steve Zombie", "chat client note", "chat server hello", "chat player hi", "chatlog");
		List<String> sent = List.of("☠ Steve was slain by Zombie", "note", "hello", "hi");
		assertEquals(sent, lines(out, "  chat "), out);
		assertEquals(sent, lines(out, "[ADVANCED_CHAT] "), out);
	}

	@Test
	void rewriteKeepsItsOwnOutputAndNonDeathMessages() {
		Component rewritten = CustomDeathMessageFormatter.rewrite(Component.translatable("death.attack.generic", "Steve"));
		assertEquals("☠ Steve died", rewritten.getString());
		assertEquals(ChatFormatting.RED, ((MutableComponent) rewritten).color());
		assertSame(rewritten, CustomDeathMessageFormatter.rewrite(rewritten));
		Component title = Component.translatable("multiplayer.title");
		assertSame(title, CustomDeathMessageFormatter.rewrite(title));
	}

	/**
	 * Keeps the output lines that start with prefix and drops the prefix, so with '  chat ' the
	 * line '  chat hi' gives 'hi'.
	 */
	private static List<String> lines(String out, String prefix) {
		return out.lines().filter(l -> l.startsWith(prefix)).map(l -> l.substring(prefix.length())).toList();
	}
}
