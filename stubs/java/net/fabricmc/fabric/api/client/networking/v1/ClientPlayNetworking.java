// Stand-in for Fabric API's client play networking: receivers by payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> boolean deliver(T payload, Minecraft client) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
		if (handler == null) {
			return false;
		}
		handler.receive(payload, () -> client);
		return true;
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * Offers only client() here; Fabric's context also gives the player and a response sender.
	 */
	public interface Context {
		Minecraft client();
	}
}
