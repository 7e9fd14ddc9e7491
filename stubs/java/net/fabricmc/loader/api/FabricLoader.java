// Stand-in for Fabric Loader: the config dir and the entrypoints that the stand-in launcher set up.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of(".");
	private Map<String, List<String>> entrypoints = Map.of();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public void configure(Path gameDir, Map<String, List<String>> entrypoints) {
		this.gameDir = gameDir;
		this.entrypoints = entrypoints;
	}

	public Path getConfigDir() {
		return this.gameDir.resolve("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (String name : this.entrypoints.getOrDefault(key, List.of())) {
			try {
				result.add(type.cast(Class.forName(name, true, type.getClassLoader()).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				// Fabric Loader reports this failure as its EntrypointException, not as
				// IllegalStateException.
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return result;
	}
}
