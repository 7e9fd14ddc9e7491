/*
 * Contract for one way of exposing a hosted world: a name, start and stop against the client at a
 * port, and building connection data from a port and a session.
 */
package com.example.emoteselect.client.host.transport;

import com.example.emoteselect.client.host.TreeHostConnectionData;
import com.example.emoteselect.client.host.TreeHostSession;

import net.minecraft.client.Minecraft;

public interface TreeHostTransport {
    String name();

    boolean start(Minecraft client, int port);

    void stop(Minecraft client);

    TreeHostConnectionData connectionData(int port, TreeHostSession session);
}
