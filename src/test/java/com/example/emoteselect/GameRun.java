package com.example.emoteselect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game stand-in with the mod loaded, as the README starts it, in a child JVM (Mixin boots
 * once per JVM), feeds it commands and gives back what it printed.
 */
public final class GameRun {
	public static String run(Path gameDir, String... commands) throws Exception {
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
			"-cp", System.getProperty("java.class.path"), "standin.Launcher", "--gameDir", gameDir.toString(), "--username", "Player")
			.redirectErrorStream(true).start();
		try (Writer input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			input.write(String.join("\n", commands) + "\nquit\n");
		}
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
		return output;
	}
}
