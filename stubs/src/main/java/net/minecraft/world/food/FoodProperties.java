// Stand-in for the game (Minecraft).
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {}
