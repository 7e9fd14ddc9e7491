// Part of the Fabric Loader stand-in: child-first for the game, the mod and the Fabric API
// stand-ins, every such class passed through the Mixin transformer; the rest from the parent.
package standin;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class TransformingClassLoader extends ClassLoader {
	private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "com.example.", "net.fabricmc.api.", "net.fabricmc.fabric."};
	private final ClassLoader parent;
	private final IMixinTransformer transformer;

	TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
		super("game", parent);
		this.parent = parent;
		this.transformer = transformer;
		StandinMixinService.gameLoader = this;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (this.getClassLoadingLock(name)) {
			Class<?> loaded = this.findLoadedClass(name);
			if (loaded == null && isGame(name)) {
				try (InputStream in = this.parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					byte[] bytes = this.transformer.transformClassBytes(name, name, in.readAllBytes());
					// This stub defines these classes with no code source, so
					// getProtectionDomain().getCodeSource() gives null for them, where Knot passes
					// the jar each class came from.
					loaded = this.defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			if (loaded == null) {
				return super.loadClass(name, resolve);
			}
			if (resolve) {
				this.resolveClass(loaded);
			}
			return loaded;
		}
	}

	private static boolean isGame(String name) {
		for (String prefix : GAME_PACKAGES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
