// Stand-in for the game (Minecraft).
package net.minecraft.world;

public enum Difficulty { PEACEFUL, NORMAL }
