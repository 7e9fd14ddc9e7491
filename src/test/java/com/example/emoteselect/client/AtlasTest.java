package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.emoteselect.client.AtlasMapRenderer.RenderStats;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Map at 854x480: (10,44) 834x426, centre pixel (427,257) on the player at 0.5 0.5; 4 blocks a pixel.
class AtlasTest {
	/**
	 * BASE is the tooltip of the first waypoint, whose padded name appears trimmed.
	 */
	static final String OW = "minecraft:overworld", BASE = "Base | 100 64 -20";
	@TempDir static Path dir;
	static Minecraft mc;
	static UUID alex = UUID.randomUUID();

	@BeforeAll static void start() throws Exception {
		Files.createDirectories(dir.resolve("config"));
		// The config has no menuTheme, so the default theme applies; Alex and Bob are friends and
		// Steve is not.
		Files.writeString(dir.resolve("config/emoteselect.json"), """
			{"waypoints": [{"name": " Base ", "dimension": "minecraft:overworld", "x": 100, "y": 64, "z": -20, "color": -65536},
			 {"name": "Spawn", "dimension": "minecraft:overworld", "x": 0, "y": 64, "z": 0, "color": -16776961},
			 {"name": "Gate", "dimension": "minecraft:the_nether", "x": -100, "y": 64, "z": 60, "color": -16711936}],
			 "friends": ["Alex", "Bob"]}""");
		FabricLoader.getInstance().configure(dir, Map.of());
		mc = new Minecraft(new User("Player", UUID.randomUUID(), "0"));
		new EmoteSelectClient().onInitializeClient();
		mc.startWorld(OW);
		// Alex at (40, 40) lands on pixel (437, 267), Steve at (-40, -60) on (417, 242), and Bob
		// at (600, 0) on (577, 257).
		mc.level.players().addAll(List.of(new AbstractClientPlayer("Alex", alex, 40, 64, 40),
			new AbstractClientPlayer("Steve", UUID.randomUUID(), -40, 64, -60), new AbstractClientPlayer("Bob", UUID.randomUUID(), 600, 64, 0)));
	}

	static void click(Screen s, int x, int y) { s.mouseClicked(new MouseButtonEvent(x, y, 0), false); }
	static Screen atlas() { mc.gui.setScreen(new TreeAtlasScreen(null)); return mc.gui.screen(); }
	static GuiGraphicsExtractor draw(Screen s, int x, int y) { GuiGraphicsExtractor g = new GuiGraphicsExtractor(854, 480); s.extractRenderState(g, x, y, 0); return g; }
	static int rgb(Screen s, int x, int y) { return draw(s, -1, -1).finish(mc.font).getRGB(x, y); }
	static String tip(Screen s, int x, int y) { var c = draw(s, x, y).tooltip(); return c == null ? null : c.getString(); }
	static RenderStats stats() { return AtlasMapRenderer.render(new GuiGraphicsExtractor(854, 480), OW, 0.5, 0.5, 10, 44, 834, 426); }

	@Test void loadedChunksBecomeTilesOnTheAtlasAndBackReturns() {
		UiSettingsScreen ui = new UiSettingsScreen();
		mc.gui.setScreen(ui);
		click(ui, 427, (480 - 150) / 2 + 102);
		Screen a = mc.gui.screen();
		BufferedImage img = draw(a, -1, -1).finish(mc.font);
		LevelChunk c = new LevelChunk(mc.level, new ChunkPos(6, 7));
		for (int i = 0; i < 16; i++) {
			int x = 96 + i % 4 * 4, z = 112 + i / 4 * 4;
			BlockPos p = new BlockPos(x, c.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z);
			// Chunk (6, 7) starts at block (96, 112), which is pixel 427 + round(95.5 / 4) = 451
			// and 257 + round(111.5 / 4) = 285; each pixel samples every fourth block.
			assertEquals(0xFF000000 | c.getBlockState(p).getMapColor(c, p).col, img.getRGB(451 + i % 4, 285 + i / 4));
		}
		// Pixel (507, 269) lies over chunk (20, 3), which has no tile.
		assertEquals(0xFF010204, img.getRGB(507, 269));
		// 208 x 106 whole chunk squares fit the map; chunks -8..8 are loaded.
		assertEquals(new RenderStats(22048, 289, 289, 0, 0), stats());
		// The atlas was opened with the settings screen as its parent, so its back control returns
		// there.
		click(a, 19, 17);
		assertSame(ui, mc.gui.screen());
	}

	@Test void onlyAChunkLoadedAgainIsRebuilt() {
		stats();
		assertEquals(0, stats().tileRebuildsThisFrame());
		// Loading chunk (2, -3) again stores a new Tile under the same key. Only that texture
		// fails the identity check and is rebuilt, and the stored count stays at 289.
		ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(mc.level, new LevelChunk(mc.level, new ChunkPos(2, -3)));
		assertEquals(new RenderStats(22048, 289, 289, 1, 1), stats());
	}

	@Test void hasTileAtBlockAtChunkEdgesAndNegativeCoordinates() {
		// 143.9 floors into chunk 8 and 144 into chunk 9; -128.5 floors to -129, whose floorDiv by
		// 16 is -9, outside the loaded -8..8.
		for (double[] p : new double[][] {{143.9, 0}, {-128, -128}, {-0.5, -0.5}}) assertTrue(AtlasChunkData.hasTileAtBlock(OW, p[0], p[1]), Arrays.toString(p));
		for (double[] p : new double[][] {{144, 0}, {0, 144}, {-128.5, 0}, {0, -128.01}}) assertFalse(AtlasChunkData.hasTileAtBlock(OW, p[0], p[1]), Arrays.toString(p));
		assertFalse(AtlasChunkData.hasTileAtBlock("minecraft:the_nether", 0, 0));
	}

	@Test void waypointsOfTheViewedDimensionOnlyAndPlayerHeadTooltipWins() {
		Screen a = atlas();
		// Base at (100, -20) maps to (452, 252). Spawn at (0, 0) shares the player's pixel, and
		// there the player tooltip is shown.
		assertEquals(BASE, tip(a, 452, 252));
		assertEquals("Player | X: 0 Z: 0", tip(a, 427, 257));
		assertNotEquals(0xFF00FF00, rgb(a, 402, 272));
		assertNull(tip(a, 402, 272));
		// (424, 17) switches to the Nether tab, where Gate at (-100, 60) maps to (402, 272) in its
		// config colour.
		click(a, 424, 17);
		assertEquals(0xFF00FF00, rgb(a, 402, 272));
		assertEquals("Gate | -100 64 60", tip(a, 402, 272));
	}

	@Test void friendHeadsOnlyWhileTheLocatorBarHasPlayersAndOnlyForFriends() {
		Screen a = atlas();
		assertNull(tip(a, 437, 267));
		mc.player.connection.getWaypointManager().track(alex);
		// Alex is about 56 blocks away: sqrt(39.5² + 39.5²) ≈ 55.9.
		assertEquals("Alex | 56m", tip(a, 437, 267));
		assertNull(tip(a, 417, 242));
		assertNull(tip(a, 577, 257));
	}

	@Test void draggingPansFourBlocksAPixelAndTabsSwitchTheDimension() {
		Screen a = atlas();
		click(a, 300, 300);
		a.mouseDragged(new MouseButtonEvent(320, 320, 0), 20, 20);
		a.mouseReleased(new MouseButtonEvent(320, 320, 0));
		// This drag comes after the release, so it must not pan: only the first 20 px count,
		// moving Base from (452, 252) to (472, 272).
		a.mouseDragged(new MouseButtonEvent(400, 400, 0), 80, 80);
		assertEquals(BASE, tip(a, 472, 272));
		assertNotEquals(0xFF010204, rgb(a, 432, 294));
		click(a, 424, 17);
		GuiGraphicsExtractor g = draw(a, -1, -1);
		assertTrue(g.texts().contains("20,53 \"Nether\""), g.texts()::toString);
		assertEquals(0xFF010204, g.finish(mc.font).getRGB(432, 294));
		click(a, 326, 17);
		// Back on the overworld tab, Base is at its unpanned pixel again, so switching dimension
		// resets the pan.
		assertEquals(BASE, tip(a, 452, 252));
	}
}
