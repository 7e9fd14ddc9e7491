// Stand-in for Minecraft's key event (GLFW key codes).
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
