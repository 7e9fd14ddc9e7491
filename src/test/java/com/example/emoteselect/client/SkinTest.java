/*
 * Runs TreeSkinAccountManager uploads and resets against a local HTTP server from ServicesStandin,
 * whose address goes into the minecraft.api.services.host system property. What the server stored
 * is read back from its static activeSkin and activeVariant. Each test signs in by constructing a
 * new Minecraft, since getInstance returns the latest one. The tests share one server, one player
 * id ME and one temp dir, and the method order only pins serviceAnswersMapToErrors last.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.emoteselect.client.TreeSkinAccountManager.SkinChangeResult;
import com.example.emoteselect.network.TreeSkinSyncPayload;
import com.sun.net.httpserver.HttpServer;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.ServicesStandin;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SkinTest {
	static final UUID ME = UUID.randomUUID();
	static final String SKINS = "/minecraft/profile/skins";
	static HttpServer server;
	@TempDir
	static Path dir;

	@BeforeAll
	static void startServices() throws Exception {
		// Port 0 takes a free port; 'token' is the token the server accepts, while 'wrong' ends as
		// SESSION_EXPIRED.
		server = ServicesStandin.start(0, "token");
		System.setProperty("minecraft.api.services.host", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterAll
	static void stopServices() {
		server.stop(0);
	}

	@BeforeEach
	void signIn() {
		signIn("token");
		ServicesStandin.activeSkin = null;
	}

	static void signIn(String token) {
		new Minecraft(new User("Player", ME, token));
	}

	/**
	 * Writes a transparent size-by-size PNG under dir; 64 uploads, while 10 is rejected as
	 * INVALID_SKIN.
	 */
	static Path png(int size) throws Exception {
		Path file = dir.resolve(size + ".png");
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
		return file;
	}

	static void assertFails(TreeSkinError error, Path file) {
		assertEquals(error, TreeSkinAccountManager.uploadSkin(file, true).join().error());
		assertEquals(TreeSkinState.ERROR, TreeSkinAccountManager.state());
	}

	@Test
	void uploadSendsVariantFileAndBearerToken() throws Exception {
		Path skin = png(64);
		assertTrue(TreeSkinAccountManager.uploadSkin(skin, true).join().success());
		assertEquals(TreeSkinState.SUCCESS, TreeSkinAccountManager.state());
		assertEquals("slim", ServicesStandin.activeVariant);
		assertArrayEquals(Files.readAllBytes(skin), ServicesStandin.activeSkin);
	}

	@Test
	void invalidSkinOrNoTokenFailsWithoutRequest() throws Exception {
		Path text = Files.writeString(dir.resolve("skin.txt"), "not a png");
		assertFails(TreeSkinError.INVALID_SKIN, png(10));
		assertFails(TreeSkinError.INVALID_SKIN, text);
		// A token of '0' must fail as AUTHENTICATION_FAILED; activeSkin staying null shows that
		// none of the three attempts stored a skin.
		signIn("0");
		assertFails(TreeSkinError.AUTHENTICATION_FAILED, png(64));
		assertNull(ServicesStandin.activeSkin);
	}

	@Test
	@Order(Integer.MAX_VALUE) // swaps the stand-in's handler for good
	void serviceAnswersMapToErrors() throws Exception {
		Path skin = png(64);
		signIn("wrong");
		assertFails(TreeSkinError.SESSION_EXPIRED, skin);
		signIn("token");
		for (int status : new int[] {429, 500}) {
			// HttpServer refuses a second context on the same path, so the old handler is removed
			// first. Length -1 sends no body. 429 must map to RATE_LIMITED and 500 to
			// SERVICE_UNAVAILABLE.
			server.removeContext(SKINS);
			server.createContext(SKINS, exchange -> {
				exchange.sendResponseHeaders(status, -1);
				exchange.close();
			});
			assertFails(status == 429 ? TreeSkinError.RATE_LIMITED : TreeSkinError.SERVICE_UNAVAILABLE, skin);
		}
	}

	@Test
	void resetClearsOnlyTheLocalSyncedSkinAndOnlyOnSuccess() {
		UUID other = UUID.randomUUID();
		// Overrides are stored for ME and for another player. A reset refused as SESSION_EXPIRED
		// keeps ME's override, and a successful one clears the server skin and only ME's override.
		TreeSkinOverrideService.accept(new TreeSkinSyncPayload(ME, new byte[] {1}, false));
		TreeSkinOverrideService.accept(new TreeSkinSyncPayload(other, new byte[] {2}, true));
		signIn("wrong");
		assertEquals(TreeSkinError.SESSION_EXPIRED, TreeSkinAccountManager.resetSkin().join().error());
		assertNotNull(TreeSkinOverrideService.skinFor(ME));
		signIn("token");
		ServicesStandin.activeSkin = new byte[] {3};
		SkinChangeResult reset = TreeSkinAccountManager.resetSkin().join();
		assertTrue(reset.success());
		assertEquals(TreeSkinState.SUCCESS, TreeSkinAccountManager.state());
		assertNull(ServicesStandin.activeSkin);
		assertNull(TreeSkinOverrideService.skinFor(ME));
		assertNotNull(TreeSkinOverrideService.skinFor(other));
	}

	@Test
	void payloadRoundTripsUpTo2MiBAndRejectsMore() {
		byte[] skin = new byte[TreeSkinSyncPayload.MAX_SKIN_BYTES];
		skin[skin.length - 1] = 7;
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		TreeSkinSyncPayload.CODEC.encode(buffer, new TreeSkinSyncPayload(ME, skin, true));
		TreeSkinSyncPayload decoded = TreeSkinSyncPayload.CODEC.decode(buffer);
		assertEquals(ME, decoded.playerUuid());
		assertArrayEquals(skin, decoded.skinBytes());
		assertTrue(decoded.slim());

		// The first decode consumed the buffer, so these writes form a fresh frame whose array is
		// one byte over MAX_SKIN_BYTES. It is written with a codec sized to allow it, and decoding
		// it must throw.
		byte[] big = new byte[skin.length + 1];
		ByteBufCodecs.STRING_UTF8.encode(buffer, ME.toString());
		ByteBufCodecs.byteArray(big.length).encode(buffer, big);
		ByteBufCodecs.BOOL.encode(buffer, false);
		assertThrows(RuntimeException.class, () -> TreeSkinSyncPayload.CODEC.decode(buffer));
	}
}
