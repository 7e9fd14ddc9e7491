// Stand-in for Fabric API's client chunk events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ClientChunkEvents {
	public static final Event<Load> CHUNK_LOAD = new Event<>(listeners -> (level, chunk) -> listeners.forEach(l -> l.onChunkLoad(level, chunk)));

	public interface Load {
		void onChunkLoad(ClientLevel level, LevelChunk chunk);
	}
}
