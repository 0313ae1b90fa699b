// Stand-in for the game (Minecraft): a handful of vanilla items, foods with their nutrition.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item CAKE = register("cake", new Item.Properties());

    static {
        register("stick", new Item.Properties());
        food("apple", 4);
        food("bread", 5);
        food("cooked_beef", 8);
        food("golden_carrot", 6);
        food("rotten_flesh", 4);
        food("spider_eye", 2);
        food("poisonous_potato", 2);
        food("pufferfish", 1);
        food("chorus_fruit", 4);
        food("mushroom_stew", 6);
    }

    private Items() {}

    private static void food(String path, int nutrition) {
        register(path, new Item.Properties().food(new FoodProperties(nutrition)));
    }

    private static Item register(String path, Item.Properties properties) {
        Identifier id = Identifier.parse(path);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
