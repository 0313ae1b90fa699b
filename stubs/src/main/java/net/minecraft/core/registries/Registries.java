// Stand-in for the game (Minecraft): the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = key("item");

    private Registries() {}

    public static <T> ResourceKey<Registry<T>> key(String path) {
        return new ResourceKey<>(Identifier.parse("root"), Identifier.parse(path));
    }
}
