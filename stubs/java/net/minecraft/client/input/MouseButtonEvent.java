// Stand-in for Minecraft's mouse button event (0 = left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
