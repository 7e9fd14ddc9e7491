// Stand-in for Minecraft's screen: size, widgets, focus and input dispatch.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	public int width;
	public int height;
	protected Font font;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		this.font = Minecraft.getInstance().font;
		this.widgets.clear();
		this.focused = null;
		this.init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	public Component getTitle() {
		return this.title;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : this.widgets) {
			widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
	}

	public void extractTransparentBackground(GuiGraphicsExtractor graphics) {
		graphics.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
	}

	/**
	 * Any mouse button clicks the first widget under the cursor, whereas the game's buttons react
	 * only to the left button.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : List.copyOf(this.widgets)) {
			if (widget.isMouseOver(event.x(), event.y())) {
				this.setFocused(widget);
				widget.onClick(event);
				return true;
			}
		}
		this.setFocused(null);
		return false;
	}

	/**
	 * Drags and releases are dropped here instead of being passed to the focused widget as in the
	 * game.
	 */
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return false;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		if (event.key() == 256) {
			this.onClose();
			return true;
		}
		return this.focused != null && this.focused.keyPressed(event);
	}

	public boolean charTyped(CharacterEvent event) {
		return this.focused != null && this.focused.charTyped(event);
	}

	public void onClose() {
		Minecraft.getInstance().gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}

	private void setFocused(AbstractWidget widget) {
		if (this.focused != null) {
			this.focused.setFocused(false);
		}
		this.focused = widget;
		if (widget != null) {
			widget.setFocused(true);
		}
	}
}
