/*
 * Registers the mod's one item, a food journal that stacks to one, through a deferred register
 * under the "sustenance" namespace; entries are created only once ITEMS is hooked to the mod event
 * bus.
 */
package com.selranor.sustenance.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SustenanceItems {

	private SustenanceItems() {}

	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(Registries.ITEM, "sustenance");

	/**
	 * The setId key is built from the same registry name the register assigns, so the item's
	 * properties and its registry entry share one id.
	 */
	public static final DeferredHolder<Item, FoodJournalItem> FOOD_JOURNAL =
			ITEMS.register("food_journal", key ->
					new FoodJournalItem(new Item.Properties()
							.stacksTo(1)
							.setId(ResourceKey.create(Registries.ITEM, key))));
}
