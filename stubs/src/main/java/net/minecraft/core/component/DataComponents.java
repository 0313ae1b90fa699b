// Stand-in for the game (Minecraft): the item components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>();

    private DataComponents() {}
}
