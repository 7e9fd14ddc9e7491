/*
 * Protocol version that validate requires join codes to match exactly.
 */
package com.example.emoteselect.client.host;

public final class TreeHostProtocol {
    public static final int VERSION = 1;
    public static final String CLIENT_VERSION = "1.7";

    private TreeHostProtocol() {
    }
}
