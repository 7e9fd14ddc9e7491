/*
 * Hosts by publishing the client's integrated single-player server to the LAN on the requested
 * port. start and stop each look up the integrated server again, so no state is kept between
 * calls. connectionData pairs the machine's first usable IPv4 address with the port, this
 * transport's name, the protocol version and, when given, the session's id, expiry and join token.
 */
package com.example.emoteselect.client.host.transport;

import com.example.emoteselect.client.host.TreeHostConnectionData;
import com.example.emoteselect.client.host.TreeHostProtocol;
import com.example.emoteselect.client.host.TreeHostSession;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;

public final class DirectTransport implements TreeHostTransport {
    @Override
    public String name() {
        return "DIRECT";
    }

    @Override
    public boolean start(Minecraft client, int port) {
        IntegratedServer server = client.getSingleplayerServer();
        // With no single-player world running there is nothing to publish, so start reports
        // failure.
        if (server == null) {
            return false;
        }
        return server.publishServer(MinecraftServer.MultiplayerScope.LAN, port);
    }

    @Override
    public void stop(Minecraft client) {
        IntegratedServer server = client.getSingleplayerServer();
        // Unpublishing only while still published means calling stop twice, or after a failed
        // start, does nothing.
        if (server != null && server.isPublished()) {
            server.unpublishServer();
        }
    }

    @Override
    public TreeHostConnectionData connectionData(int port, TreeHostSession session) {
        // A null session yields empty id and token strings and an expiry of 0, so connection data
        // can still be built before any session exists.
        return new TreeHostConnectionData(
                TreeHostProtocol.VERSION,
                detectLocalAddress(),
                port,
                session == null ? "" : session.sessionId(),
                name(),
                session == null ? 0L : session.expiresAt(),
                session == null ? "" : session.joinToken()
        );
    }

    private String detectLocalAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp()
                        || networkInterface.isLoopback()
                        || networkInterface.isVirtual()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            return "127.0.0.1";
        } catch (Exception ignored) {
            return "127.0.0.1";
        }
    }
}
