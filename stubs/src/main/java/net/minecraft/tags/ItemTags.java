// Stand-in for the game (Minecraft): vanilla's item tags that the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> CANDLES = TagKey.create(Registries.ITEM, Identifier.parse("candles"));

    private ItemTags() {}
}
