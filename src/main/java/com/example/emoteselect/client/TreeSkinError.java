/*
 * Skin-change failure reasons; NONE means no error, UNKNOWN_ERROR replaces a null reason.
 */
package com.example.emoteselect.client;

public enum TreeSkinError {
    NONE,
    AUTHENTICATION_FAILED,
    INVALID_SKIN,
    UPLOAD_FAILED,
    NETWORK_ERROR,
    RATE_LIMITED,
    SESSION_EXPIRED,
    SERVICE_UNAVAILABLE,
    UNKNOWN_ERROR
}
