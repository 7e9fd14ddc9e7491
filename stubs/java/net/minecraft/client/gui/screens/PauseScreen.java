// Stand-in for Minecraft's pause menu, with two of its vanilla buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	private final boolean showPauseMenu;

	public PauseScreen(boolean showPauseMenu) {
		super(Component.translatable("menu.game"));
		this.showPauseMenu = showPauseMenu;
	}

	@Override
	protected void init() {
		// Only Back to Game and the quit button are added here; the game's pause menu also has
		// advancements, statistics, options and more.
		if (this.showPauseMenu) {
			this.addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), button -> this.onClose()).bounds(this.width / 2 - 102, this.height / 4 + 8, 204, 20).build());
			this.addRenderableWidget(Button.builder(Component.translatable("menu.returnToMenu"), button -> Minecraft.getInstance().leaveWorld()).bounds(this.width / 2 - 102, this.height / 4 + 32, 204, 20).build());
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.extractTransparentBackground(graphics);
		graphics.centeredText(this.font, this.title.getString(), this.width / 2, 40, 0xFFFFFFFF);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}
}
