// Stand-in for Fabric API's key binding helper; a KeyMapping registers itself with the game.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
	public static KeyMapping registerKeyBinding(KeyMapping mapping) {
		KeyMapping.ALL.add(mapping);
		return mapping;
	}
}
