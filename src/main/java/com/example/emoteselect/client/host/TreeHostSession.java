/*
 * Creates the per-host session whose id, random token and expiry are packed into join codes. All
 * fields are final, so a session never changes after create; TreeHostManager replaces or clears it
 * instead.
 */
package com.example.emoteselect.client.host;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

public final class TreeHostSession {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String sessionId;
    private final String joinToken;
    private final long createdAt;
    private final long expiresAt;

    private TreeHostSession(String sessionId, String joinToken, long createdAt, long expiresAt) {
        this.sessionId = sessionId;
        this.joinToken = joinToken;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    public static TreeHostSession create(long ttlMillis) {
        long now = System.currentTimeMillis();
        // 32 bytes from SecureRandom, Base64url-encoded without padding, give a 43-character
        // token.
        byte[] tokenBytes = new byte[32];
        RANDOM.nextBytes(tokenBytes);
        return new TreeHostSession(
                UUID.randomUUID().toString(),
                Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes),
                now,
                now + Math.max(30_000L, ttlMillis));
    }

    public String sessionId() {
        return sessionId;
    }

    public String joinToken() {
        return joinToken;
    }

    public long createdAt() {
        return createdAt;
    }

    public long expiresAt() {
        return expiresAt;
    }

    public boolean expired() {
        // Strictly greater, so at exactly expiresAt the session is not yet expired; unlike
        // TreeHostConnectionData, 0 has no special meaning.
        return System.currentTimeMillis() > expiresAt;
    }
}
