// Stand-in for the game's render pipeline handle.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
