// Stand-in for Minecraft's mutable text component: contents, siblings and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private ChatFormatting color;

	MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	/**
	 * Any formatting, bold or italic included, replaces the one stored colour in this stub, where
	 * the game merges the formatting into the component's style.
	 */
	public MutableComponent withStyle(ChatFormatting formatting) {
		this.color = formatting;
		return this;
	}

	public ChatFormatting color() {
		return this.color;
	}

	@Override
	public ComponentContents getContents() {
		return this.contents;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(this.contents.text());
		this.siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}
}
