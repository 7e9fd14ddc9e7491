/*
 * Holds everything a joiner needs to reach a host, as packed into a join code.
 */
package com.example.emoteselect.client.host;

public record TreeHostConnectionData(
        int protocolVersion,
        String host,
        int port,
        String sessionId,
        String transportType,
        long expiresAt,
        String joinToken
) {
    public TreeHostConnectionData(String host, int port) {
        // Short form uses the current protocol version, DIRECT transport, empty session and token,
        // and expiresAt 0, which expired() treats as never expiring.
        this(TreeHostProtocol.VERSION, host, port, "", "DIRECT", 0L, "");
    }

    /**
     * Only version, host and port range are checked; session, token and expiry are not.
     */
    public boolean valid() {
        return protocolVersion > 0
                && host != null
                && !host.isBlank()
                && port > 0
                && port <= 65_535;
    }

    public String address() {
        return host + ":" + port;
    }

    public boolean expired() {
        return expiresAt > 0L && System.currentTimeMillis() > expiresAt;
    }
}
