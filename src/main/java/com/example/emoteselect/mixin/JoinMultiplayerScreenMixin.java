/*
 * Adds the TreeHostMenuOverlay join button to the vanilla multiplayer server list. The overlay
 * draws after the screen's own rendering and gets each click before the screen does.
 */
package com.example.emoteselect.mixin;

import com.example.emoteselect.client.host.gui.TreeHostMenuOverlay;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JoinMultiplayerScreen.class)
public abstract class JoinMultiplayerScreenMixin extends Screen {
    protected JoinMultiplayerScreenMixin(Component title) {
        super(title);
    }

    /**
     * A TAIL injection runs after everything the screen draws, so the overlay is painted on top.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void emoteselect$treeHostJoinButton(GuiGraphicsExtractor g, int mx, int my, float partialTick, CallbackInfo ci) {
        TreeHostMenuOverlay.renderMultiplayer(this, g, mx, my);
    }

    /**
     * Added by the mixin (the target does not declare it): the join button gets the click first.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // When the overlay reports that it handled the click, the screen's own click handling is
        // skipped.
        return TreeHostMenuOverlay.clickMultiplayer(this, event.x(), event.y()) || super.mouseClicked(event, doubleClick);
    }
}
