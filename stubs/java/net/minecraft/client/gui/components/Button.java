// Stand-in for Minecraft's button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		boolean hovered = this.isMouseOver(mouseX, mouseY);
		// In this stub the button is a flat grey box with an outline and has no inactive look,
		// unlike the game's button, which draws sprites.
		graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, hovered ? 0xFF7A7A7A : 0xFF555555);
		graphics.outline(this.x, this.y, this.width, this.height, hovered ? 0xFFFFFFFF : 0xFF000000);
		graphics.centeredText(Minecraft.getInstance().font, this.message.getString(), this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
	}

	@Override
	public void onClick(MouseButtonEvent event) {
		this.onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public static final class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button build() {
			return new Button(this.x, this.y, this.width, this.height, this.message, this.onPress);
		}
	}
}
