/*
 * Stages that TreeHostManager's shared state field can hold.
 */
package com.example.emoteselect.client.host;

public enum TreeHostState {
    OFFLINE,
    STARTING,
    DISCOVERING_NETWORK,
    HOSTING,
    CONNECTING,
    CONNECTED,
    STOPPING,
    ERROR
}
