/*
 * Holds one friend's UUID, Minecraft name, display name and presence status.
 */
package com.example.emoteselect.client.host.friends;

import java.util.UUID;

public record TreeFriend(UUID uuid, String minecraftName, String displayName, TreeFriendStatus status) {}
