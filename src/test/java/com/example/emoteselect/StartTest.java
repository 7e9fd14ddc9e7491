/*
 * Starts the game in a fresh temporary directory, presses key 256 (GLFW Escape) in a world to open
 * the pause menu, renders and clicks at 790,20, then checks the printed labels, the tooltip and
 * the screen that opens.
 */
package com.example.emoteselect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@Test
	void pauseMenuShowsTreeHostButtonThroughTheMixin(@TempDir Path gameDir) throws Exception {
		String out = GameRun.run(gameDir, "world", "key 256", "render 790 20", "click 790 20");
		assertTrue(out.contains("\"Back to Game\"") && out.contains("\"Tree Host\"") && out.contains("\"BETA\""), out);
		assertTrue(out.contains("tooltip \"") && !out.contains("tooltip none"), out);
		assertTrue(out.contains("screen: TreeHostScreen"), out);
	}
}
