package com.example.emoteselect.client;

/**
 * Progress of the current skin job in TreeSkinAccountManager.
 */
public enum TreeSkinState {
    IDLE,
    VALIDATING,
    UPLOADING,
    REFRESHING,
    SUCCESS,
    ERROR
}
