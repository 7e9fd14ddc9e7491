/*
 * Describes an invite to join a host's session, with its connection data and millisecond creation
 * and expiry times.
 */
package com.example.emoteselect.client.host.friends;

import com.example.emoteselect.client.host.TreeHostConnectionData;

import java.util.UUID;

public record TreeInvite(
	String inviteId,
	UUID hostUuid,
	String hostName,
	String sessionId,
	TreeHostConnectionData connectionData,
	long createdAt,
	long expiresAt
) {
	/**
	 * Strictly greater, so an invite is still valid at the exact expiry millisecond.
	 */
	public boolean expired() {
		return System.currentTimeMillis() > this.expiresAt;
	}
}
