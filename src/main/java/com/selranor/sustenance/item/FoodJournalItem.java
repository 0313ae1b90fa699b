package com.selranor.sustenance.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The Food Journal. Using it opens the journal screen on the client through openCallback, which
 * SustenanceClient sets, so this class never touches client-only screen classes.
 */
public class FoodJournalItem extends Item {

	public static Runnable openCallback;

	public FoodJournalItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// The server side has nothing to do; only the client opens the screen.
		if (level.isClientSide()) openCallback.run();
		return InteractionResult.SUCCESS;
	}
}
