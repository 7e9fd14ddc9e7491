/*
 * Transport named NAT_TRAVERSAL whose start always returns false, whose stop does nothing, and
 * whose connectionData returns null for every port and session.
 */
package com.example.emoteselect.client.host.transport;

import com.example.emoteselect.client.host.TreeHostConnectionData;
import com.example.emoteselect.client.host.TreeHostSession;

import net.minecraft.client.Minecraft;

public final class NatTraversalTransport implements TreeHostTransport {
    @Override
    public String name() {
        return "NAT_TRAVERSAL";
    }

    @Override
    public boolean start(Minecraft client, int port) {
        return false;
    }

    @Override
    public void stop(Minecraft client) {
    }

    @Override
    public TreeHostConnectionData connectionData(int port, TreeHostSession session) {
        return null;
    }
}
