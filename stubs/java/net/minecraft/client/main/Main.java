// Stand-in for the Minecraft client's main: starts the client, calls the mods' client entrypoints,
// then reads one command a line from standard input (see the README) and prints what happens.
package net.minecraft.client.main;

import com.example.emoteselect.network.TreeSkinSyncPayload;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Unlike the real client, no window or render loop runs: each line of standard input is one step,
 * and client ticks happen only on the tick command or after a key press with no screen open.
 */
public final class Main {
	public static void main(String[] args) throws Exception {
		List<String> options = Arrays.asList(args);
		String name = option(options, "--username", "Player");
		Minecraft client = new Minecraft(new User(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), option(options, "--accessToken", "0")));
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		System.out.println("[game] Client started as " + name + " (" + Gui.WIDTH + "x" + Gui.HEIGHT + ")");
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
			Screen before = client.gui.screen();
			try {
				run(client, line.trim());
			} catch (Exception e) {
				System.out.println("[game] " + line.trim() + ": " + e);
			}
			Screen after = client.gui.screen();
			if (after != before) {
				System.out.println("[game] screen: " + (after == null ? "none" : after.getClass().getSimpleName()));
			}
			System.out.flush();
		}
		if (client.level != null) {
			client.leaveWorld();
		}
		System.out.println("[game] Stopping");
	}

	private static String option(List<String> options, String name, String fallback) {
		int index = options.indexOf(name);
		return index < 0 || index + 1 >= options.size() ? fallback : options.get(index + 1);
	}

	private static void run(Minecraft client, String line) throws Exception {
		String[] a = line.split("\\s+");
		String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
		Screen screen = client.gui.screen();
		switch (a[0]) {
			case "" -> {
			}
			case "world" -> client.startWorld(a.length > 1 ? a[1] : "minecraft:overworld");
			case "leave" -> client.leaveWorld();
			case "multiplayer" -> client.gui.setScreen(new JoinMultiplayerScreen(screen));
			case "key" -> {
				int key = Integer.parseInt(a[1]);
				if (screen != null) {
					screen.keyPressed(new KeyEvent(key));
				} else if (key == 256) {
					if (client.level != null) {
						client.gui.setScreen(new PauseScreen(true));
					}
				} else {
					// Every mapping bound to the key is clicked and one end-of-tick event runs at
					// once, where the game would consume the clicks on its next tick.
					KeyMapping.ALL.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
			case "type" -> rest.codePoints().forEach(c -> {
				if (client.gui.screen() != null) {
					client.gui.screen().charTyped(new CharacterEvent(c));
				}
			});
			case "click" -> {
				MouseButtonEvent event = new MouseButtonEvent(Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
				if (screen != null) {
					screen.mouseClicked(event, false);
					if (client.gui.screen() == screen) {
						screen.mouseReleased(event);
					}
				}
			}
			case "drag" -> {
				double x1 = Double.parseDouble(a[1]), y1 = Double.parseDouble(a[2]), x2 = Double.parseDouble(a[3]), y2 = Double.parseDouble(a[4]);
				if (screen != null) {
					screen.mouseClicked(new MouseButtonEvent(x1, y1, 0), false);
					screen.mouseDragged(new MouseButtonEvent(x2, y2, 0), x2 - x1, y2 - y1);
					screen.mouseReleased(new MouseButtonEvent(x2, y2, 0));
				}
			}
			case "tick" -> {
				for (int i = 0; i < (a.length > 1 ? Integer.parseInt(a[1]) : 1); i++) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
			case "render" -> {
				GuiGraphicsExtractor graphics = render(client, a, 1);
				graphics.texts().forEach(text -> System.out.println("  text " + text));
				System.out.println("  tooltip " + (graphics.tooltip() == null ? "none" : "\"" + graphics.tooltip().getString() + "\""));
			}
			case "shot" -> {
				File file = new File(a[1]);
				ImageIO.write(render(client, a, 2).finish(client.font), "png", file);
				System.out.println("[game] Saved " + file.getAbsolutePath());
			}
			case "chat" -> {
				String text = rest.substring(rest.indexOf(' ') + 1);
				switch (a[1]) {
					case "server" -> client.gui.getChat().addServerSystemMessage(Component.literal(text));
					case "client" -> client.gui.getChat().addClientSystemMessage(Component.literal(text));
					default -> client.gui.getChat().addPlayerMessage(Component.literal(text), null, null);
				}
			}
			case "death" -> client.gui.getChat().addServerSystemMessage(Component.translatable(a[1], (Object[]) Arrays.copyOfRange(a, 2, a.length)));
			case "chatlog" -> client.gui.getChat().messages().forEach(message -> System.out.println("  chat " + message.getString()));
			case "player" -> {
				AbstractClientPlayer other = new AbstractClientPlayer(a[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(StandardCharsets.UTF_8)), Double.parseDouble(a[2]), 64, Double.parseDouble(a[3]));
				client.level.players().add(other);
				client.player.connection.getWaypointManager().track(other.getUUID());
				System.out.println("[game] " + a[1] + " is at " + a[2] + " 64 " + a[3]);
			}
			// No server is involved: the payload is built from the command's UUID, file bytes and
			// model flag, then run through the registered codec in this process.
			case "payload" -> payload(client, new TreeSkinSyncPayload(UUID.fromString(a[1]), Files.readAllBytes(Path.of(a[2])), "slim".equals(a[3])));
			case "clipboard" -> System.out.println("  clipboard " + client.keyboardHandler.getClipboard());
			case "screen" -> System.out.println("  screen " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
			default -> System.out.println("[game] Unknown command: " + a[0]);
		}
	}

	private static GuiGraphicsExtractor render(Minecraft client, String[] a, int at) {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
		int mouseX = a.length > at + 1 ? Integer.parseInt(a[at]) : -1;
		int mouseY = a.length > at + 1 ? Integer.parseInt(a[at + 1]) : -1;
		Screen screen = client.gui.screen();
		if (screen != null) {
			screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
		} else {
			// With no screen open, a flat fill and one line of text stand in for the title screen
			// or the world view.
			graphics.fill(0, 0, Gui.WIDTH, Gui.HEIGHT, client.level == null ? 0xFF303030 : 0xFF78A7FF);
			graphics.text(client.font, client.level == null ? "Title screen" : "In game: " + client.level.dimension().identifier(), 4, 4, 0xFFFFFFFF);
		}
		return graphics;
	}

	/** The server sends the payload: encoded and decoded through the registered codec, then handed to the receiver. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void payload(Minecraft client, CustomPacketPayload sent) {
		StreamCodec codec = PayloadTypeRegistry.playS2C().codec(sent.type().id());
		if (codec == null) {
			System.out.println("[network] No codec registered for " + sent.type().id());
			return;
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buffer, sent);
		System.out.println("[network] Received " + sent.type().id() + " (" + buffer.readableBytes() + " bytes)");
		if (!ClientPlayNetworking.deliver((CustomPacketPayload) codec.decode(buffer), client)) {
			System.out.println("[network] No receiver for " + sent.type().id());
		}
	}
}
