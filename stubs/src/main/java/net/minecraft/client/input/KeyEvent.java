// Stand-in for the game (Minecraft): a key press, by GLFW key code (256 is Escape).
package net.minecraft.client.input;

public record KeyEvent(int key) {}
