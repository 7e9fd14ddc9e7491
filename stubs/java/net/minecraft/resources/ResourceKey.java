// Stand-in for Minecraft's registry key (here only dimension keys).
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
}
