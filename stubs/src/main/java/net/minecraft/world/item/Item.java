// Stand-in for the game (Minecraft): an item kind with its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    private final Identifier id;

    public Item(Properties properties) {
        this.components = properties.components;
        this.id = properties.id.location();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public Component getName() {
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;

        /** Stacks here are single items, so the size is not kept. */
        public Properties stacksTo(int maxStackSize) {
            // The game keeps this as a max stack size component; here it is dropped.
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties food(FoodProperties food) {
            // Only the food component is stored, while the game also adds a consumable component
            // with it.
            components.put(DataComponents.FOOD, food);
            return this;
        }
    }
}
