// Stand-in for the game (Minecraft): a mouse click (button 0 is the left one).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
