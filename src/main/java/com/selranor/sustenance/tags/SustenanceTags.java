/*
 * Holds three item tag keys for toxic, premium and basic food, each built by tag() in the
 * sustenance namespace of the item registry; neither class can be instantiated, so the keys serve
 * only as constants.
 */
package com.selranor.sustenance.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Item tags that sort foods into categories; their members live in data/sustenance/tags/item.
 */
public final class SustenanceTags {

    private SustenanceTags() {}

    public static final class Items {

        public static final TagKey<Item> TOXIC_FOOD = tag("toxic_food");
        public static final TagKey<Item> PREMIUM_MEAL = tag("premium_meal");
        public static final TagKey<Item> BASIC_FOOD = tag("basic_food");

        private Items() {}

        private static TagKey<Item> tag(String name) {
            return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("sustenance", name));
        }
    }
}
