package com.selranor.sustenance.overlay;

import com.selranor.sustenance.SustenanceClientConfig;
import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.data.StomachSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public final class SustenanceHudOverlay {

	private static final Identifier HUD_ID =
			Identifier.fromNamespaceAndPath("sustenance", "stomach_hud");

	/**
	 * Keyed by item id and shared across frames; unknown ids cache ItemStack.EMPTY, so each id is
	 * looked up once.
	 */
	private static final Map<Identifier, ItemStack> STACK_CACHE = new HashMap<>();

	private static final int SLOT_SIZE   = 16;
	private static final int SLOT_GAP    = 2;
	private static final int SLOT_STRIDE = SLOT_SIZE + SLOT_GAP; // 18
	private static final int BAR_HEIGHT  = 2;

	private SustenanceHudOverlay() {}

	public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
		event.registerAboveAll(HUD_ID, SustenanceHudOverlay::render);
	}

	public static void onRenderGuiLayerPre(RenderGuiLayerEvent.Pre event) {
		// Cancels only the vanilla food-level layer; every other layer still renders.
		if (VanillaGuiLayers.FOOD_LEVEL.equals(event.getName())) event.setCanceled(true);
	}

	/**
	 * Ticks the client-side attachment every game tick so countdown bars update smoothly
	 * between server syncs. An active Hunger effect adds extra ticks, scaled by the
	 * server's hunger decay multiplier.
	 */
	public static void onClientTick(ClientTickEvent.Post event) {
		var mc = Minecraft.getInstance();
		// Clearing here means a newly joined world starts with an empty icon cache.
		if (mc.player == null) { STACK_CACHE.clear(); return; }
		// While paused no ticks run, so client timers don't advance ahead of the server.
		if (mc.isPaused()) return;
		var data = mc.player.getData(SustenanceDataAttachment.STOMACH.get());
		data.tick(); // advance timers
		MobEffectInstance hungerEffect = mc.player.getEffect(MobEffects.HUNGER);
		if (hungerEffect != null) {
			// Amplifier 0 with a multiplier of 2 gives 2 extra ticks, so 3 ticks in total per game
			// tick.
			for (int t = 0; t < (hungerEffect.getAmplifier() + 1) * SustenanceDataAttachment.serverHungerDecayMultiplier; t++) {
				data.tick(); // mirror server-side hunger drain so visual timers stay in sync
			}
		}
	}

	private static void render(GuiGraphicsExtractor gui, DeltaTracker delta) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		// Skip while the HUD is hidden
		if (mc.gameRenderer.gameRenderState().guiRenderState.isHudHidden) return;
		if (mc.player.isSpectator()) return;

		SustenanceDataAttachment data = mc.player.getData(SustenanceDataAttachment.STOMACH.get());
		List<StomachSlot> slots = data.getSlots();

		// Slots are centered on the screen horizontally, HUD_OFFSET_X pixels right of center.
		int totalWidth = SLOT_STRIDE * SustenanceDataAttachment.MAX_SLOTS - SLOT_GAP; // 52 px
		// Width always covers three slots, whatever the number of filled slots, so the row never
		// shifts as slots fill or empty.
		int startX = gui.guiWidth() / 2 + SustenanceClientConfig.HUD_OFFSET_X.get() - totalWidth / 2;
		// HUD_OFFSET_Y pixels above the bottom of the screen.
		int slotY  = gui.guiHeight() - SustenanceClientConfig.HUD_OFFSET_Y.get();
		// One pixel below the icon, just under the 1 px background border.
		int barY   = slotY + SLOT_SIZE + 1;

		// Partial tick for smooth countdown timers between ticks
		float partialTick = delta.getGameTimeDeltaPartialTick(false);
		Font font = mc.font;

		for (int i = 0; i < slots.size(); i++) {
			StomachSlot slot = slots.get(i);
			int x = startX + i * SLOT_STRIDE;

			// -- Background box --
			boolean toxic = slot.hpBonus() < 0;
			int bgCol = toxic ? 0x55330000 : 0x55000000;
			gui.fill(x - 1, slotY - 1, x + SLOT_SIZE + 1, slotY + SLOT_SIZE + 1, bgCol);

			// -- Item icon --
			ItemStack stack = resolveStack(slot.itemId());
			gui.item(stack, x, slotY);

			// -- Countdown bar (filled part shrinks as time expires) --
			float smoothRemaining = Math.max(0f, slot.remainingTicks() - partialTick);
			// A slot with totalTicks of zero draws an empty bar, with no division.
			float fraction = slot.totalTicks() > 0 ? smoothRemaining / slot.totalTicks() : 0f;
			// For example, 300 of 600 ticks left gives 0.5, so 8 of 16 px are filled.
			int filledW = Math.round(SLOT_SIZE * fraction);

			// Bar color mirrors the item's efficiency:
			//   green  (>=0.6) - high-efficiency food
			//   yellow (>=0.3) - mid-efficiency food
			//   red           - low-efficiency food or toxic item
			int barColor = toxic ? 0xFFFF5555 : efficiencyColor(slot.efficiency());

			if (filledW > 0)
				gui.fill(x, barY, x + filledW, barY + BAR_HEIGHT, barColor);
			if (filledW < SLOT_SIZE)
				gui.fill(x + filledW, barY, x + SLOT_SIZE, barY + BAR_HEIGHT, 0x88000000);

			// -- Remaining time label above the icon --
			String timeStr = formatTime(slot.remainingTicks());
			int textY = slotY - font.lineHeight - 1;
			gui.centeredText(font, timeStr, x + SLOT_SIZE / 2, textY, barColor);
		}

		// -- Empty slot ghosts --
		for (int i = slots.size(); i < SustenanceDataAttachment.MAX_SLOTS; i++) {
			int x = startX + i * SLOT_STRIDE;
			gui.fill(x - 1, slotY - 1, x + SLOT_SIZE + 1, slotY + SLOT_SIZE + 1, 0x33FFFFFF);
		}
	}

	private static ItemStack resolveStack(Identifier itemId) {
		return STACK_CACHE.computeIfAbsent(itemId, id -> {
			ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
			return BuiltInRegistries.ITEM.getOptional(key)
					.map(ItemStack::new)
					.orElse(ItemStack.EMPTY);
		});
	}

	private static int efficiencyColor(float eff) {
		// Thresholds are inclusive: exactly 0.6 is green and exactly 0.3 is yellow.
		if (eff >= 0.6f) return 0xFF55FF55; // green
		if (eff >= 0.3f) return 0xFFFFFF55; // yellow
		return 0xFFFF5555;                  // red
	}

	private static String formatTime(int remainingTicks) {
		// Rounded down: 1199 ticks shows "59" and 1200 shows "1m". At a minute or more only whole
		// minutes show, so 119 seconds is "1m".
		int seconds = remainingTicks / 20;
		if (seconds >= 60) return (seconds / 60) + "m";
		return String.valueOf(seconds);
	}
}
