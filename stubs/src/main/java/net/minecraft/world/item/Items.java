// Stand-in for the game (Minecraft): vanilla's edible items with their nutrition, and a few others.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    /**
     * Air and cake are plain items here; the game's cake item places a block.
     */
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item CAKE = register("cake", new Item.Properties());

    static {
        register("stick", new Item.Properties());
        register("candle", new Item.Properties());
        // Only nutrition is kept; the game's foods also carry saturation and consume effects such
        // as hunger from rotten flesh.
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
        food("baked_potato", 5);
        food("beef", 3);
        food("beetroot", 1);
        food("beetroot_soup", 6);
        food("carrot", 3);
        food("chicken", 2);
        food("cod", 2);
        food("cooked_chicken", 6);
        food("cooked_cod", 5);
        food("cooked_mutton", 6);
        food("cooked_porkchop", 8);
        food("cooked_rabbit", 5);
        food("cooked_salmon", 6);
        food("cookie", 2);
        food("dried_kelp", 1);
        food("enchanted_golden_apple", 4);
        food("glow_berries", 2);
        food("golden_apple", 4);
        food("honey_bottle", 6);
        food("melon_slice", 2);
        food("mutton", 2);
        food("porkchop", 3);
        food("potato", 1);
        food("pumpkin_pie", 8);
        food("rabbit", 3);
        food("rabbit_stew", 10);
        food("salmon", 2);
        food("suspicious_stew", 6);
        food("sweet_berries", 2);
        food("tropical_fish", 1);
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
