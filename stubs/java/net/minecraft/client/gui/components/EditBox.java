// Stand-in for Minecraft's text field: typing, backspace and a length cap.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;

	public EditBox(Font font, int x, int y, int width, int height, Component placeholder) {
		super(x, y, width, height, placeholder);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		this.setValue(this.value);
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		if (!this.focused || !event.isAllowedChatCharacter()) {
			return false;
		}
		// There is no cursor or selection as in the game's field, so typed text is always appended
		// at the end.
		this.setValue(this.value + event.codepointAsString());
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Key 259 is GLFW backspace; it always removes the last char rather than the one before a
		// cursor.
		if (this.focused && event.key() == 259 && !this.value.isEmpty()) {
			this.value = this.value.substring(0, this.value.length() - 1);
			return true;
		}
		return false;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		Font font = Minecraft.getInstance().font;
		graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
		graphics.outline(this.x, this.y, this.width, this.height, this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
		String shown = this.value.isEmpty() && !this.focused ? this.message.getString() : this.value + (this.focused ? "_" : "");
		int room = this.width - 8;
		String visible = font.width(shown) <= room ? shown : shown.substring(shown.length() - room / Font.CHAR_WIDTH);
		graphics.text(font, visible, this.x + 4, this.y + (this.height - 8) / 2, this.value.isEmpty() ? 0xFF707070 : 0xFFE0E0E0);
	}
}
