package com.example.emoteselect.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Marks vanilla death messages with a red skull.
 */
public final class CustomDeathMessageFormatter {
    private CustomDeathMessageFormatter() {
    }

    /**
     * Anything but a death message comes back as the very same instance. A rewritten message has
     * literal contents, so it passes through unchanged the second time.
     */
    public static Component rewrite(Component message) {
        if (message != null && message.getContents() instanceof TranslatableContents contents && contents.getKey().startsWith("death.")) {
            return Component.literal("☠ ").withStyle(ChatFormatting.RED).append(message);
        }
        return message;
    }
}
