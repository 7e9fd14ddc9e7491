/*
 * Hooks the start of chat additions. Server and client system messages first pass through
 * CustomDeathMessageFormatter, and a rewritten result replaces the original by re-entering the
 * same method. Messages that come out unchanged, and every player message, go to
 * AdvancedChatManager.route before the chat adds them.
 */
package com.example.emoteselect.mixin;

import com.example.emoteselect.client.AdvancedChatManager;
import com.example.emoteselect.client.CustomDeathMessageFormatter;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
    @Inject(method = "addServerSystemMessage", at = @At("HEAD"), cancellable = true)
    private void emoteselect$rewriteServerDeathMessage(Component message, CallbackInfo ci) {
        Component rewritten = CustomDeathMessageFormatter.rewrite(message);
        // Compares by identity, so any distinct object counts as a rewrite. The re-entrant call
        // runs this hook again on the rewritten message, which is routed and added only once
        // rewrite returns its own argument.
        if (rewritten != message) {
            ((ChatComponent)(Object)this).addServerSystemMessage(rewritten);
            // Cancelling the original call keeps the unrewritten message out of the chat.
            ci.cancel();
            return;
        }
        AdvancedChatManager.route(message);
    }

    @Inject(method = "addClientSystemMessage", at = @At("HEAD"), cancellable = true)
    private void emoteselect$rewriteClientDeathMessage(Component message, CallbackInfo ci) {
        Component rewritten = CustomDeathMessageFormatter.rewrite(message);
        if (rewritten != message) {
            ((ChatComponent)(Object)this).addClientSystemMessage(rewritten);
            ci.cancel();
            return;
        }
        AdvancedChatManager.route(message);
    }

    /**
     * Not cancellable, so player messages are only observed here and always reach the chat
     * unchanged.
     */
    @Inject(method = "addPlayerMessage", at = @At("HEAD"))
    private void emoteselect$routePlayerMessage(Component message, MessageSignature signature, GuiMessageTag tag, CallbackInfo ci) {
        AdvancedChatManager.route(message);
    }
}
