// Stand-in for Minecraft's multiplayer server list (empty list, Back button).
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
	private final Screen parent;

	public JoinMultiplayerScreen(Screen parent) {
		super(Component.translatable("multiplayer.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Only a Back button is added here; the game's screen also lists servers and has join,
		// add, edit and refresh buttons.
		this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> this.onClose()).bounds(12, this.height - 28, 100, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.extractTransparentBackground(graphics);
		graphics.centeredText(this.font, this.title.getString(), this.width / 2, 20, 0xFFFFFFFF);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().gui.setScreen(this.parent);
	}
}
