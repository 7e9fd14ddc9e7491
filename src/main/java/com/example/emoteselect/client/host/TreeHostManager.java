/*
 * Drives hosting and joining through static fields shared by every caller. startHosting needs an
 * integrated server, picks a free port in the configured range, starts the direct transport on it,
 * then creates a session and stores its join code, passing through STARTING and
 * DISCOVERING_NETWORK to HOSTING. tick stops hosting once the integrated server is gone or no
 * longer published, and stopHosting resets every field. join validates a pasted code and opens
 * Minecraft's connect screen. Failures go through fail, which sets ERROR, lastError and a message.
 */
package com.example.emoteselect.client.host;

import com.example.emoteselect.client.host.transport.DirectTransport;
import com.example.emoteselect.client.host.transport.TreeHostTransport;

import java.net.ServerSocket;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.server.IntegratedServer;

public final class TreeHostManager {
    /**
     * One shared DirectTransport instance; stopHosting puts transport back to it.
     */
    private static final TreeHostTransport DIRECT = new DirectTransport();

    private static TreeHostState state = TreeHostState.OFFLINE;
    private static TreeHostSession session;
    private static TreeHostTransport transport = DIRECT;
    private static TreeHostError lastError = TreeHostError.NONE;
    /**
     * -1 means no port is assigned.
     */
    private static int port = -1;
    private static String code = "";
    private static String error = "";

    private TreeHostManager() {
    }

    public static TreeHostState state() {
        return state;
    }

    public static int port() {
        return port;
    }

    public static String code() {
        return code;
    }

    public static String error() {
        return error == null ? "" : error;
    }

    public static TreeHostError lastError() {
        return lastError;
    }

    public static String transportName() {
        return transport == null ? "-" : transport.name();
    }

    public static boolean active() {
        return state == TreeHostState.HOSTING;
    }

    public static void startHosting(Minecraft client) {
        // Returns early only while HOSTING; from ERROR, OFFLINE or any other state a new start
        // proceeds.
        if (client == null || active()) return;
        log("Starting host");
        error = "";
        lastError = TreeHostError.NONE;
        state = TreeHostState.STARTING;
        IntegratedServer server = client.getSingleplayerServer();
        if (server == null) {
            fail(TreeHostError.NO_INTEGRATED_SERVER, "No integrated server found");
            return;
        }
        log("Integrated server found");
        // The probe socket is already closed here, so the port was only known free at that moment
        // and could be taken before transport.start binds it.
        int chosen = findFreePort();
        if (chosen <= 0) {
            fail(TreeHostError.TREE_HOST_PORT_FAILED, "No free port found in Tree Host range");
            return;
        }
        log("Selected port " + chosen);
        state = TreeHostState.DISCOVERING_NETWORK;
        transport = DIRECT;
        try {
            if (!transport.start(client, chosen)) {
                fail(TreeHostError.SERVER_PUBLISH_FAILED, "Integrated server refused publishing");
                return;
            }
            // Prefers the port the server reports, falling back to the chosen one when the server
            // reports 0 or less.
            port = server.getPort() > 0 ? server.getPort() : chosen;
            session = TreeHostSession.create(TreeHostConfig.DEFAULT_CODE_TTL_MILLIS);
            // The code embeds the session id, token and an expiry five minutes ahead, so joiners
            // must use it within that window.
            code = TreeHostCode.encode(transport.connectionData(port, session));
            state = TreeHostState.HOSTING;
            log("Direct transport ready");
            log("Host started");
            log("Join code generated");
        } catch (Exception e) {
            fail(TreeHostError.UNKNOWN, "Host start failed: " + e.getClass().getSimpleName());
        }
    }

    public static void stopHosting(Minecraft client) {
        // Any state other than OFFLINE, including ERROR, runs the full reset below and ends
        // OFFLINE with the error cleared.
        if (state == TreeHostState.OFFLINE) return;
        log("Stopping host");
        state = TreeHostState.STOPPING;
        try {
            // Exceptions from stopping the transport are swallowed so the reset always completes.
            if (transport != null) transport.stop(client);
        } catch (Exception ignored) {
        }
        session = null;
        port = -1;
        code = "";
        error = "";
        lastError = TreeHostError.NONE;
        transport = DIRECT;
        state = TreeHostState.OFFLINE;
    }

    public static void tick(Minecraft client) {
        if (state != TreeHostState.HOSTING) return;
        // Any missing client or server, or an unpublished server, ends hosting on the next tick
        // while HOSTING.
        if (client == null || client.getSingleplayerServer() == null || !client.getSingleplayerServer().isPublished()) {
            stopHosting(client);
        }
    }

    public static void copyCode(Minecraft client) {
        if (client == null || code == null || code.isBlank()) return;
        client.keyboardHandler.setClipboard(code);
    }

    public static void join(Screen parent, String rawCode) {
        Minecraft client = Minecraft.getInstance();
        log("Connecting to host");
        // Uses the same shared fields as hosting, so it replaces whatever state they held; in this
        // class state stays CONNECTING once the connect screen opens.
        state = TreeHostState.CONNECTING;
        error = "";
        lastError = TreeHostError.NONE;
        TreeHostCodeResult decoded = TreeHostCode.validate(rawCode);
        if (!decoded.success()) {
            fail(decoded.error(), "Invalid Tree Host code: " + decoded.error());
            return;
        }
        TreeHostConnectionData data = decoded.data();
        try {
            ServerData target = new ServerData("Tree Host", data.address(), ServerData.Type.OTHER);
            ConnectScreen.startConnecting(parent, client, new ServerAddress(data.host(), data.port()), target, false, null);
        } catch (Exception e) {
            // Only exceptions thrown while starting the connection map to HOST_UNREACHABLE.
            fail(TreeHostError.HOST_UNREACHABLE, "Connection failed: " + e.getClass().getSimpleName());
        }
    }

    // Probes ports in the configured range from a random starting point.
    private static int findFreePort() {
        // The range is inclusive: 45,000 − 35,000 + 1 = 10,001 ports, each tried once.
        int span = TreeHostConfig.MAX_PORT - TreeHostConfig.MIN_PORT + 1;
        int start = ThreadLocalRandom.current().nextInt(span);
        for (int i = 0; i < span; i++) {
            // Wraps around the range; with start 9,000, i = 0 gives 44,000 and i = 1,001 gives
            // (10,001 % 10,001) = 0, so 35,000.
            int candidate = TreeHostConfig.MIN_PORT + ((start + i) % span);
            // Binding succeeds only on a free port; try-with-resources closes the socket when it
            // returns.
            try (ServerSocket socket = new ServerSocket(candidate)) {
                socket.setReuseAddress(true);
                return socket.getLocalPort();
            } catch (Exception ignored) {
            }
        }
        // Every port failed to bind; startHosting treats any value of 0 or less as no port.
        return -1;
    }

    private static void fail(TreeHostError errorCode, String message) {
        // A null code becomes UNKNOWN so lastError is never null.
        lastError = errorCode == null ? TreeHostError.UNKNOWN : errorCode;
        error = message;
        state = TreeHostState.ERROR;
        log(message);
    }

    private static void log(String message) {
        // Writes to standard output with a fixed prefix.
        System.out.println("[TREE_HOST] " + message);
    }
}
