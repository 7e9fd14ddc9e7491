/*
 * Port-mapping operations in which detect and mapPort always return false, and refreshMapping and
 * removeMapping do nothing.
 */
package com.example.emoteselect.client.host.nat;

public final class PortMappingManager {
    public boolean detect() {
        return false;
    }

    public boolean mapPort(int internalPort, int externalPort) {
        return false;
    }

    public void refreshMapping() {
    }

    public void removeMapping() {
    }
}
