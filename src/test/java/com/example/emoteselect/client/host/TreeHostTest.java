/*
 * Exercises hosting and joining. Clicks on TreeHostScreen start hosting and copy the code, and
 * typing a code into TreeHostJoinScreen must connect to a loopback ServerSocket. TreeHostCode's
 * encode and validate are checked for whitespace, corruption, version and expiry. One Minecraft
 * made in boot serves all tests, and reset stops hosting and leaves any world before each, so
 * every test starts offline with no screen.
 */
package com.example.emoteselect.client.host;

import static org.junit.jupiter.api.Assertions.*;

import com.example.emoteselect.client.EmoteSelectClient;
import com.example.emoteselect.client.host.gui.TreeHostJoinScreen;
import com.example.emoteselect.client.host.gui.TreeHostScreen;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeHostTest {
	// Panels centred on 854x480: TreeHostScreen 300x220, TreeHostJoinScreen 300x150.
	static final int X = (854 - 300) / 2, HY = (480 - 220) / 2, JY = (480 - 150) / 2;
	/**
	 * The constants above give X = 277, HY = 130 and JY = 165, so Start is clicked at (307, 300)
	 * and the join field at (307, 235); LATER, ten minutes after class load, is an expiry still
	 * ahead during the run.
	 */
	static final long LATER = System.currentTimeMillis() + 600_000;
	static Minecraft client;

	@BeforeAll
	static void boot(@TempDir Path dir) {
		FabricLoader.getInstance().configure(dir, Map.of());
		client = new Minecraft(new User("Player", UUID.randomUUID(), "0"));
	}

	@BeforeEach
	void reset() {
		TreeHostManager.stopHosting(client);
		client.leaveWorld();
	}

	@Test
	void startClickHostsOnBoundPortWithCodeForThatSession() {
		client.startWorld("minecraft:overworld");
		click(open(new TreeHostScreen(null)), X + 30, HY + 170);
		assertEquals(TreeHostState.HOSTING, TreeHostManager.state());
		int port = TreeHostManager.port();
		// The port must lie in 35 000 to 45 000, and binding it again must fail, which shows the
		// host listens there.
		assertTrue(port >= 35_000 && port <= 45_000, "port " + port);
		assertThrows(IOException.class, () -> new ServerSocket(port).close());
		// The shown code must decode to that same port, with a session id, a join token and an
		// expiry in the future.
		TreeHostConnectionData data = TreeHostCode.decode(TreeHostManager.code()).orElseThrow();
		assertEquals(port, data.port());
		assertFalse(data.sessionId().isEmpty() || data.joinToken().isEmpty());
		assertTrue(data.expiresAt() > System.currentTimeMillis());
	}

	@Test
	void joinScreenConnectsTypedCodeToListeningHost() throws Exception {
		try (ServerSocket host = loopbackHost()) {
			join(code(host.getLocalPort()));
			// accept waits at most the 5 s set in loopbackHost, so a join that never connects
			// fails the test instead of hanging it.
			try (Socket joined = host.accept()) {
				assertTrue(joined.getInetAddress().isLoopbackAddress());
			}
		}
	}

	@Test
	void changedCodeShowsInvalidLineAndOpensNoConnection() throws Exception {
		try (ServerSocket host = loopbackHost()) {
			String code = code(host.getLocalPort());
			// Swaps the character at index 10 for 'A', or for 'B' if it was 'A', so exactly one
			// character differs. The screen must stay open with the error, and no connection may
			// arrive within 300 ms.
			Screen screen = join(code.substring(0, 10) + (code.charAt(10) == 'A' ? 'B' : 'A') + code.substring(11));
			assertTrue(rendered(screen).contains("\"Invalid join code\""));
			assertSame(screen, client.gui.screen());
			host.setSoTimeout(300);
			assertThrows(SocketTimeoutException.class, host::accept);
		}
	}

	@Test
	void codeRules() {
		TreeHostConnectionData data = data(1, LATER);
		String code = TreeHostCode.encode(data);
		assertEquals(data, TreeHostCode.validate(code).data());
		// Spaces around the code and after its 3rd and 12th characters are ignored, and a bare
		// host|port payload gives the two-argument data.
		assertEquals(data, TreeHostCode.validate(" " + code.substring(0, 3) + " " + code.substring(3, 12) + " " + code.substring(12) + " ").data());
		assertEquals(new TreeHostConnectionData("127.0.0.1", 40_000), TreeHostCode.validate(raw("127.0.0.1|40000")).data());
		// Seven fields plus an eighth part count as corrupted; version 2 is unsupported, and an
		// expiry of 1 ms after the epoch is expired.
		assertEquals(TreeHostError.CORRUPTED_CODE, TreeHostCode.validate(raw("1|127.0.0.1|40000|s|DIRECT|" + LATER + "|t|zzzzzzz")).error());
		assertEquals(TreeHostError.UNSUPPORTED_CODE_VERSION, TreeHostCode.validate(TreeHostCode.encode(data(2, LATER))).error());
		assertEquals(TreeHostError.EXPIRED_CODE, TreeHostCode.validate(TreeHostCode.encode(data(1, 1))).error());
	}

	@Test
	void startWithNoIntegratedServerShowsNoWorldLine() {
		Screen screen = open(new TreeHostScreen(null));
		click(screen, X + 30, HY + 170);
		assertEquals(TreeHostError.NO_INTEGRATED_SERVER, TreeHostManager.lastError());
		String frame = rendered(screen);
		assertTrue(frame.contains("\"Open a singleplayer world first\""));
		// The error line, 9 px tall, ends above the Start button, whose label sits 5 px below its top.
		assertTrue(textY(frame, "Open a singleplayer world first") + 9 <= textY(frame, "Start hosting") - 5, frame);
	}

	@Test
	void copyPutsCodeOnClipboardAndTickStopsUnpublishedHost() {
		new EmoteSelectClient().onInitializeClient();
		client.startWorld("minecraft:overworld");
		Screen screen = open(new TreeHostScreen(null));
		click(screen, X + 30, HY + 170);
		click(screen, X + 170, HY + 170);
		String clipboard = client.keyboardHandler.getClipboard();
		assertTrue(clipboard.startsWith("TREE1-") && clipboard.equals(TreeHostManager.code()), clipboard);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		// A tick while the world is published keeps HOSTING; after unpublishServer, the next tick
		// must drop to OFFLINE.
		assertEquals(TreeHostState.HOSTING, TreeHostManager.state());
		client.getSingleplayerServer().unpublishServer();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		assertEquals(TreeHostState.OFFLINE, TreeHostManager.state());
	}

	private static Screen open(Screen screen) {
		client.gui.setScreen(screen);
		return screen;
	}

	private static void click(Screen screen, int x, int y) {
		screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
	}

	private static Screen join(String code) {
		Screen screen = open(new TreeHostJoinScreen(null));
		// Focuses the code field, types each code point and presses key 257 (Enter).
		click(screen, X + 30, JY + 70);
		code.codePoints().forEach(c -> screen.charTyped(new CharacterEvent(c)));
		screen.keyPressed(new KeyEvent(257));
		return screen;
	}

	private static ServerSocket loopbackHost() throws IOException {
		// Port 0 picks a free port, with a backlog of 1, bound to loopback only.
		ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		host.setSoTimeout(5000);
		return host;
	}

	private static TreeHostConnectionData data(int version, long expiresAt) {
		return new TreeHostConnectionData(version, "127.0.0.1", 40_000, "s", "DIRECT", expiresAt, "t");
	}

	private static String code(int port) {
		return TreeHostCode.encode(new TreeHostConnectionData(1, "127.0.0.1", port, "s", "DIRECT", LATER, "t"));
	}

	private static String raw(String text) {
		return "TREE1-" + Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static int textY(String frame, String text) {
		return frame.lines().filter(line -> line.endsWith(" \"" + text + "\"")).mapToInt(line -> Integer.parseInt(line.substring(line.indexOf(',') + 1, line.indexOf(' ')))).findFirst().orElseThrow();
	}

	private static String rendered(Screen screen) {
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(854, 480);
		screen.extractRenderState(g, -1, -1, 0);
		return String.join("\n", g.texts());
	}
}
