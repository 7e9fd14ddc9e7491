// Stand-in for Minecraft's namespaced identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
			// This stub throws IllegalArgumentException; the game throws its own identifier
			// exception.
			throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
		}
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
