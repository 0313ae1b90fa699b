// Stand-in for the game (Minecraft).
package net.minecraft.world.effect;

public class MobEffect {}
