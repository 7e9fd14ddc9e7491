/*
 * Outcomes hosting and joining can report; NONE marks success and UNKNOWN replaces a null error.
 */
package com.example.emoteselect.client.host;

public enum TreeHostError {
    NONE,
    TREE_HOST_PORT_FAILED,
    INVALID_CODE,
    UNSUPPORTED_CODE_VERSION,
    EXPIRED_CODE,
    CORRUPTED_CODE,
    HOST_UNREACHABLE,
    CONNECTION_REFUSED,
    TIMEOUT,
    INVALID_HOST,
    VERSION_MISMATCH,
    AUTH_FAILED,
    NO_INTEGRATED_SERVER,
    SERVER_PUBLISH_FAILED,
    UNKNOWN
}
