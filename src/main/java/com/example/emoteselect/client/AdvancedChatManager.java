package com.example.emoteselect.client;

import net.minecraft.network.chat.Component;

/**
 * Logs chat messages as plain text to standard output.
 */
public final class AdvancedChatManager {
    private AdvancedChatManager() {
    }

    public static void route(Component message) {
        String text = message == null ? "" : message.getString();
        if (!text.isBlank()) {
            System.out.println("[ADVANCED_CHAT] " + text);
        }
    }
}
