// Stand-in for the game (Minecraft).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
