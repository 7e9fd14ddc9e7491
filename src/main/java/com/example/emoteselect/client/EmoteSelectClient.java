/*
 * Sets up the mod's client side at startup. Skin-sync payloads from the server go to
 * TreeSkinOverrideService, and each loaded chunk is sampled into an atlas tile. At the end of
 * every client tick the host manager is advanced first, then any pending presses of the settings
 * key open the settings screen.
 */
package com.example.emoteselect.client;

import com.example.emoteselect.client.host.TreeHostManager;
import com.example.emoteselect.network.TreeSkinSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;

/**
 * Client entrypoint: skin sync payloads, atlas chunk capture, the UI-settings key (U) and the host
 * tick.
 */
public final class EmoteSelectClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// The payload type has to be registered before a receiver can be bound to it.
		PayloadTypeRegistry.playS2C().register(TreeSkinSyncPayload.TYPE, TreeSkinSyncPayload.CODEC);
		ClientPlayNetworking.registerGlobalReceiver(TreeSkinSyncPayload.TYPE, (payload, context) -> TreeSkinOverrideService.accept(payload));
		ClientChunkEvents.CHUNK_LOAD.register(AtlasChunkData::onChunkLoad);
		KeyMapping uiSettings = KeyBindingHelper.registerKeyBinding(new KeyMapping("key.emoteselect.ui_settings", 85, "key.categories.emoteselect"));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			TreeHostManager.tick(client);
			// consumeClick is drained in a loop so no queued press is left over for a later tick.
			while (uiSettings.consumeClick()) {
				client.gui.setScreen(new UiSettingsScreen());
			}
		});
	}
}
