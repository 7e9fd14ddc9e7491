/*
 * Fixed constants for hosting: player cap, the inclusive port range findFreePort searches,
 * join-code lifetime and boolean switches.
 */
package com.example.emoteselect.client.host;

public final class TreeHostConfig {
    public static final int DEFAULT_MAX_PLAYERS = 8;
    public static final int MIN_PORT = 35_000;
    public static final int MAX_PORT = 45_000;
    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes; TreeHostSession.create raises anything below
     * 30,000 ms.
     */
    public static final long DEFAULT_CODE_TTL_MILLIS = 5L * 60L * 1000L;

    public static final boolean AUTO_PORT_MAPPING = false;
    public static final boolean IPV6_ENABLED = true;
    public static final boolean NAT_TRAVERSAL_ENABLED = false;
    public static final boolean RELAY_ENABLED = false;

    private TreeHostConfig() {
    }
}
