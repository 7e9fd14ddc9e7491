/*
 * Caches the latest skin payload the server sent for each player UUID, replacing any earlier one.
 * The client can look a payload up or forget its own entry.
 */
package com.example.emoteselect.client;

import com.example.emoteselect.network.TreeSkinSyncPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;

/**
 * The latest skin that the server synced for each player.
 */
public final class TreeSkinOverrideService {
    private static final Map<UUID, TreeSkinSyncPayload> SKINS = new ConcurrentHashMap<>();

    private TreeSkinOverrideService() {
    }

    public static void accept(TreeSkinSyncPayload payload) {
        // ConcurrentHashMap rejects null keys, so a payload without a player UUID throws here.
        SKINS.put(payload.playerUuid(), payload);
        log("Synced skin received for " + payload.playerUuid() + " (" + payload.skinBytes().length + " bytes, " + (payload.slim() ? "slim" : "classic") + ")");
    }

    public static TreeSkinSyncPayload skinFor(UUID playerUuid) {
        // Returns null when no payload has arrived for that player.
        return SKINS.get(playerUuid);
    }

    /**
     * Drops the local player's entry; nothing is sent.
     */
    public static void clearLocalOnly() {
        // The local player is identified by the session's profile id.
        UUID local = Minecraft.getInstance().getUser().getProfileId();
        SKINS.remove(local);
        log("Local skin override cleared for " + local);
    }

    private static void log(String message) {
        System.out.println("[TREE_SKIN] " + message);
    }
}
