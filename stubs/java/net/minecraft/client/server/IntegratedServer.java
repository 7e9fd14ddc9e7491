// Stand-in for Minecraft's integrated (singleplayer) server: publishing binds a real port and
// accepts connections until unpublished.
package net.minecraft.client.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
	private ServerSocket socket;

	public synchronized boolean publishServer(MultiplayerScope scope, int port) {
		if (this.socket != null) {
			return false;
		}
		try {
			this.socket = new ServerSocket(port);
		} catch (IOException e) {
			System.out.println("[server] Cannot publish on port " + port + ": " + e.getMessage());
			return false;
		}
		ServerSocket listening = this.socket;
		// Each connection is only logged and closed in this stub, where the game's server runs the
		// network protocol with the player.
		Thread acceptor = new Thread(() -> {
			while (!listening.isClosed()) {
				try (Socket client = listening.accept()) {
					System.out.println("[server] Player connected from " + client.getRemoteSocketAddress());
				} catch (IOException ignored) {
				}
			}
		}, "Server acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
		System.out.println("[server] Local game hosted on port " + port);
		return true;
	}

	public synchronized boolean isPublished() {
		return this.socket != null;
	}

	public synchronized void unpublishServer() {
		if (this.socket != null) {
			try {
				this.socket.close();
			} catch (IOException ignored) {
			}
			this.socket = null;
			System.out.println("[server] Stopped hosting");
		}
	}

	public synchronized int getPort() {
		return this.socket == null ? -1 : this.socket.getLocalPort();
	}
}
