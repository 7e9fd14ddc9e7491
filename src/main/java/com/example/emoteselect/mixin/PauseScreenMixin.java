/*
 * Adds a button to the pause screen's top-right corner that opens TreeHostScreen, passing the
 * pause screen in, and draws a BETA badge overlapping the button's top-right edge. The button
 * bounds and the badge's hover test both use treeHostButtonX and treeHostButtonY. Because the
 * position is recomputed from the current width on each init and each frame, the badge stays on
 * the button when the screen is resized.
 */
package com.example.emoteselect.mixin;

import com.example.emoteselect.client.ClientTranslations;
import com.example.emoteselect.client.TreeBadge;
import com.example.emoteselect.client.host.gui.TreeHostScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {
    private static final int TREE_HOST_BUTTON_WIDTH = 98;
    private static final int TREE_HOST_BUTTON_HEIGHT = 20;
    private static final int TREE_HOST_BUTTON_MARGIN = 12;

    protected PauseScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs at TAIL so the button is added after the vanilla widgets each time init builds them.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void emoteselect$treeHostButton(CallbackInfo ci) {
        this.addRenderableWidget(Button.builder(
                Component.literal(ClientTranslations.get("tree_host.button")),
                button -> Minecraft.getInstance().gui.setScreen(new TreeHostScreen(this))
        ).bounds(
                this.treeHostButtonX(),
                this.treeHostButtonY(),
                TREE_HOST_BUTTON_WIDTH,
                TREE_HOST_BUTTON_HEIGHT
        ).build());
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void emoteselect$treeHostBetaBadge(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        int badgeWidth = TreeBadge.width(this.font, "BETA");
        // Places the badge's right edge 4 pixels past the button's right edge; for example, width
        // 400 and badgeWidth 30 give a button x of 290 and a badge x of 290 + 98 - 30 + 4 = 362.
        int x = this.treeHostButtonX() + TREE_HOST_BUTTON_WIDTH - badgeWidth + 4;
        // Centres the badge vertically on the button's top edge, so half its height sits above y
        // 12.
        int y = this.treeHostButtonY() - TreeBadge.height() / 2;
        // Uses half-open bounds, so a pointer exactly at x 388 in the example above does not count
        // as over the button.
        boolean buttonHovered = mouseX >= this.treeHostButtonX()
                && mouseY >= this.treeHostButtonY()
                && mouseX < this.treeHostButtonX() + TREE_HOST_BUTTON_WIDTH
                && mouseY < this.treeHostButtonY() + TREE_HOST_BUTTON_HEIGHT;
        // The badge is highlighted and the tooltip shown when the pointer is over either the
        // button or the badge.
        TreeBadge.beta(graphics, this.font, "BETA", x, y, buttonHovered || TreeBadge.inside(mouseX, mouseY, x, y, badgeWidth));
        if (buttonHovered || TreeBadge.inside(mouseX, mouseY, x, y, badgeWidth)) {
            graphics.setTooltipForNextFrame(this.font, Component.literal(ClientTranslations.get("tree_host.beta_tooltip")), mouseX, mouseY);
        }
    }

    private int treeHostButtonX() {
        // Right-aligns the button, leaving a 12-pixel margin from the screen edge; the same margin
        // is its distance from the top.
        return this.width - TREE_HOST_BUTTON_WIDTH - TREE_HOST_BUTTON_MARGIN;
    }

    private int treeHostButtonY() {
        return TREE_HOST_BUTTON_MARGIN;
    }
}
