// Stand-in for the game (Minecraft): one item; its components are its item's.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public boolean has(DataComponentType<?> type) {
        // Components come straight from the item, with no per-stack changes as the game's stacks
        // have.
        return item.components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) item.components.get(type);
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public Component getHoverName() {
        return item.getName();
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }
}
