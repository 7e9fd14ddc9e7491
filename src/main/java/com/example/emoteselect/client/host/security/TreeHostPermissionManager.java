/*
 * Holds one mutable PvP flag that starts as true and changes only through setPvpAllowed.
 */
package com.example.emoteselect.client.host.security;

public final class TreeHostPermissionManager {
    private boolean pvpAllowed = true;

    public boolean pvpAllowed() {
        return pvpAllowed;
    }

    public void setPvpAllowed(boolean pvpAllowed) {
        this.pvpAllowed = pvpAllowed;
    }
}
