// Stand-in for the game (Minecraft): the type of a component an item carries.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
