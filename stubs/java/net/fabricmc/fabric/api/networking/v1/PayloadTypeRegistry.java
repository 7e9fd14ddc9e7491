// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> PLAY_S2C = new PayloadTypeRegistry<>();
	private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new HashMap<>();

	public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playS2C() {
		return PLAY_S2C;
	}

	/**
	 * Returns nothing here, while Fabric's register hands back the registered type-and-codec pair.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
		if (this.codecs.putIfAbsent(type.id(), codec) != null) {
			throw new IllegalArgumentException("Payload type already registered: " + type.id());
		}
	}

	public StreamCodec<? super B, ? extends CustomPacketPayload> codec(Identifier id) {
		return this.codecs.get(id);
	}
}
