/*
 * Client screen that shows the foods discovered in the player's stomach attachment as a scrollable
 * icon grid on the left and the selected food's category, health, duration and regen on the right.
 * A strip along the bottom reports whether the offhand food is known. Drawing and clicking rebuild
 * the cell positions from the same constants and scrollRow, and both read the id list kept sorted
 * by updateSortCacheIfNeeded, so a click maps to the cell drawn at that spot. Opening the screen
 * preselects the held food when it is already discovered.
 */
package com.selranor.sustenance.screen;

import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.data.StomachSlot;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class FoodJournalScreen extends Screen {

	private static final int PANEL_W = 240;
	private static final int PANEL_H = 180;
	private static final int GRID_OX = 6;
	private static final int GRID_OY = 20;
	private static final int GRID_COLS = 6;
	/**
	 * Cells are 20 px square; icons are drawn 2 px in from the top-left corner, which centres a 16
	 * px item.
	 */
	private static final int CELL = 20;
	/**
	 * The detail pane starts 132 px from the panel's left edge; six 20 px columns after the 6 px
	 * grid offset end at 126 px, so the grid stays left of the divider.
	 */
	private static final int DIVIDER_X = 132;
	/**
	 * Matches the rows that fit above the bottom divider: rows start 20 px down and must end by
	 * 158 px, so rows 0 to 5 fit (row 5 ends at 140) and row 6 (ending at 160) does not.
	 * mouseScrolled uses it to cap scrollRow.
	 */
	private static final int MAX_VISIBLE_ROWS = 6;

	private final Map<Identifier, ItemStack> stackCache = new HashMap<>();

	private List<Identifier> cachedSorted = List.of();
	/**
	 * Starts at -1 so the first call to updateSortCacheIfNeeded rebuilds the list unless the
	 * attachment reports -1 itself.
	 */
	private int cachedDiscoveryVersion = -1;

	/**
	 * Null means no selection, and the detail pane then shows the select prompt.
	 */
	private Identifier selectedFood = null;

	/**
	 * Number of grid rows skipped at the top; mouseScrolled keeps it between 0 and the computed
	 * maxScroll.
	 */
	private int scrollRow = 0;

	public FoodJournalScreen() {
		super(Component.translatable("screen.sustenance.food_journal.title"));
	}

	@Override
	protected void init() {
		super.init();
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		Map<Identifier, StomachSlot> templates =
				mc.player.getData(SustenanceDataAttachment.STOMACH.get()).getDiscoveredTemplates();
		ItemStack offhand = mc.player.getOffhandItem();
		ItemStack mainhand = mc.player.getMainHandItem();
		// The offhand wins when it holds food; otherwise the mainhand is tried. Selection is set
		// only if that item is already a discovered template.
		ItemStack target = offhand.has(DataComponents.FOOD) ? offhand : mainhand;
		if (!target.has(DataComponents.FOOD)) return;
		Identifier targetId = BuiltInRegistries.ITEM.getKey(target.getItem());
		if (targetId != null && templates.containsKey(targetId)) {
			selectedFood = targetId;
		}
	}

	/**
	 * Returning false keeps the game running while the journal is open.
	 */
	@Override
	public boolean isPauseScreen() { return false; }

	@Override
	public boolean isInGameUi() { return true; }

	@Override
	public void extractRenderState(GuiGraphicsExtractor gui, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(gui, mouseX, mouseY, partialTick);

		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;

		int px = (this.width - PANEL_W) / 2;
		int py = (this.height - PANEL_H) / 2;

		gui.fill(px, py, px + PANEL_W, py + PANEL_H, 0xCC1A1A1A);
		gui.fill(px, py, px + PANEL_W, py + 1, 0xFF555555);
		gui.fill(px, py + PANEL_H - 1, px + PANEL_W, py + PANEL_H, 0xFF555555);
		gui.fill(px, py, px + 1,         py + PANEL_H, 0xFF555555);
		gui.fill(px + PANEL_W - 1, py,   px + PANEL_W, py + PANEL_H, 0xFF555555);

		gui.centeredText(font, Component.translatable("screen.sustenance.food_journal.title").getString(),
				px + PANEL_W / 2, py + 7, 0xFFFFDD44);

		gui.fill(px + 2, py + 17, px + PANEL_W - 2, py + 18, 0xFF444444);

		int divX = px + DIVIDER_X;
		gui.fill(divX, py + 18, divX + 1, py + PANEL_H - 22, 0xFF444444);

		gui.fill(px + 2, py + PANEL_H - 22, px + PANEL_W - 2, py + PANEL_H - 21, 0xFF444444);

		SustenanceDataAttachment data =
				mc.player.getData(SustenanceDataAttachment.STOMACH.get());
		Map<Identifier, StomachSlot> templates = data.getDiscoveredTemplates();
		updateSortCacheIfNeeded(data, templates);
		List<Identifier> sorted = cachedSorted;

		// Grid cells must end by the horizontal divider drawn 22 px above the panel bottom.
		final int GRID_BOT = py + PANEL_H - 22;
		int gridX = px + GRID_OX;
		int gridY = py + GRID_OY;
		// Each scrolled row skips six entries; for example, scrollRow 2 starts drawing at index
		// 12.
		int startIdx = scrollRow * GRID_COLS;

		for (int i = startIdx; i < sorted.size(); i++) {
			int displayIdx = i - startIdx;
			int col = displayIdx % GRID_COLS;
			int row = displayIdx / GRID_COLS;
			// Indices go in row order, so the first cell that would cross GRID_BOT ends the loop;
			// with scrollRow 0 and 40 foods, index 36 falls on row 6 and nothing from there on is
			// drawn.
			if (gridY + row * CELL + CELL > GRID_BOT) break;

			int cellLeft = gridX + col * CELL;
			int cellTop = gridY + row * CELL;
			Identifier id = sorted.get(i);

			boolean selected = id.equals(selectedFood);
			boolean hovered = mouseX >= cellLeft && mouseX < cellLeft + CELL
					&& mouseY >= cellTop && mouseY < cellTop + CELL;

			int cellBg = selected ? 0x88FFDD44 : hovered ? 0x44FFFFFF : 0x44000000;
			gui.fill(cellLeft, cellTop, cellLeft + CELL, cellTop + CELL, cellBg);
			gui.item(resolveStack(id), cellLeft + 2, cellTop + 2);
		}

		if (templates.isEmpty()) {
			gui.centeredText(font, Component.translatable("screen.sustenance.food_journal.empty").getString(),
					px + DIVIDER_X / 2, py + PANEL_H / 2 - 8, 0xFF666666);
		}

		int detailCx = divX + 55;
		int detailY = py + 22;

		// The containsKey check keeps the pane from reading a selection that is absent from the
		// current templates.
		if (selectedFood != null && templates.containsKey(selectedFood)) {
			StomachSlot t = templates.get(selectedFood);
			ItemStack stack = resolveStack(selectedFood);

			gui.item(stack, divX + 47, detailY);

			// An id with no registered item resolves to an empty stack, so the raw path is shown
			// as the name instead.
			String rawName = stack.isEmpty() ? selectedFood.getPath() : stack.getHoverName().getString();
			String name = font.plainSubstrByWidth(rawName, 90);
			gui.centeredText(font, name, detailCx, detailY + 20, 0xFFFFFFFF);

			String cat = category(t);
			int catColor = switch (t.category()) {
				case TOXIC   -> 0xFFFF5555;
				case PREMIUM -> 0xFFFFDD44;
				case BASIC   -> 0xFF55FF55;
			};
			gui.centeredText(font, cat, detailCx, detailY + 31, catColor);

			float hp = t.hpBonus();
			// hpBonus is in half-hearts and is shown in hearts with one decimal: 3 becomes "+1.5
			// ♥", and zero gets a plus sign and shows "+0.0". Negative values carry the minus sign
			// from the format.
			String hpStr = (hp >= 0 ? "+" : "") + String.format(Locale.ROOT, "%.1f", hp / 2.0f) + " \u2665";
			gui.centeredText(font, hpStr, detailCx, detailY + 46, hp >= 0 ? 0xFFFF5555 : 0xFFAA0000);

			int secs = t.totalTicks() / 20;
			// Minutes are truncated: 1800 ticks gives 90 s and shows "1 min", while 900 ticks
			// shows "45 sec".
			String dur = secs >= 60 ? (secs / 60) + " min" : secs + " sec";
			gui.centeredText(font, dur, detailCx, detailY + 57, 0xFFAAAAAA);

			float regen = t.regenBonus();
			// The regen line appears only for a nonzero bonus, printed per tick with three
			// decimals.
			if (regen != 0) {
				String regenStr = (regen > 0 ? "+" : "") + String.format(Locale.ROOT, "%.3f", regen) + "/tick";
				gui.centeredText(font, regenStr, detailCx, detailY + 68, regen > 0 ? 0xFF55FF55 : 0xFFFF5555);
			}
		} else {
			gui.centeredText(font, Component.translatable("screen.sustenance.food_journal.select_prompt").getString(),
					detailCx, py + PANEL_H / 2, 0xFF555555);
		}

		int stripY = py + PANEL_H - 17;
		gui.centeredText(font, Component.translatable("screen.sustenance.food_journal.offhand_label").getString(),
				px + 32, stripY, 0xFFAAAAAA);
		ItemStack offhand = mc.player.getOffhandItem();
		if (!offhand.isEmpty() && offhand.has(DataComponents.FOOD)) {
			Identifier offId = BuiltInRegistries.ITEM.getKey(offhand.getItem());
			gui.item(offhand, px + 62, stripY - 4);
			String offName = font.plainSubstrByWidth(offhand.getHoverName().getString(), 130);
			gui.centeredText(font, offName, px + 155, stripY - 3, 0xFFFFFFFF);
			// Known means the offhand item's id is a discovered template, the same test init uses
			// for preselection.
			boolean known = offId != null && templates.containsKey(offId);
			gui.centeredText(font, Component.translatable(known
							? "screen.sustenance.food_journal.discovered"
							: "screen.sustenance.food_journal.undiscovered").getString(),
					px + 155, stripY + 6, known ? 0xFF55FF55 : 0xFFFF5555);
		} else {
			gui.centeredText(font, Component.translatable("screen.sustenance.food_journal.offhand_empty").getString(),
					px + 145, stripY, 0xFF555555);
		}
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only the left button selects. The geometry below repeats extractRenderState, so a layout
		// change must be made in both places.
		if (event.button() == 0) {
			Minecraft mc = Minecraft.getInstance();
			if (mc.player != null) {
				SustenanceDataAttachment data =
						mc.player.getData(SustenanceDataAttachment.STOMACH.get());
				// The cache is refreshed first so the clicked index refers to the same list that
				// was drawn, even if discoveries changed since the last frame.
				updateSortCacheIfNeeded(data, data.getDiscoveredTemplates());
				List<Identifier> sorted = cachedSorted;
				int px = (this.width - PANEL_W) / 2;
				int py = (this.height - PANEL_H) / 2;
				final int GRID_BOT = py + PANEL_H - 22;
				int gridX = px + GRID_OX;
				int gridY = py + GRID_OY;
				int startIdx = scrollRow * GRID_COLS;
				double mx = event.x();
				double my = event.y();
				for (int i = startIdx; i < sorted.size(); i++) {
					int displayIdx = i - startIdx;
					int col = displayIdx % GRID_COLS;
					int row = displayIdx / GRID_COLS;
					if (gridY + row * CELL + CELL > GRID_BOT) break;
					int cellLeft = gridX + col * CELL;
					int cellTop = gridY + row * CELL;
					if (mx >= cellLeft && mx < cellLeft + CELL
							&& my >= cellTop && my < cellTop + CELL) {
						Identifier clicked = sorted.get(i);
						// Clicking the already selected cell clears the selection; a click that
						// hits no cell falls through to super.
						selectedFood = clicked.equals(selectedFood) ? null : clicked;
						return true;
					}
				}
			}
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
		int totalItems = mc.player
				.getData(SustenanceDataAttachment.STOMACH.get())
				.getDiscoveredTemplates().size();
		// Ceiling division gives the row count: 40 foods make 7 rows, so maxScroll is 1.
		int totalRows = (totalItems + GRID_COLS - 1) / GRID_COLS;
		int maxScroll = Math.max(0, totalRows - MAX_VISIBLE_ROWS);
		// A positive scrollY moves toward the top, and each wheel step moves one row. The event is
		// reported as handled even when scrollRow is already at a limit.
		if (scrollY > 0) {
			scrollRow = Math.max(0, scrollRow - 1);
		} else if (scrollY < 0) {
			scrollRow = Math.min(maxScroll, scrollRow + 1);
		}
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// The inventory key closes the journal, as it does for container screens.
		if (Minecraft.getInstance().options.keyInventory.matches(event)) {
			onClose();
			return true;
		}
		return super.keyPressed(event);
	}

	private void updateSortCacheIfNeeded(SustenanceDataAttachment data,
			Map<Identifier, StomachSlot> templates) {
		int version = data.getDiscoveryVersion();
		if (version != cachedDiscoveryVersion) {
			// The list is rebuilt only when the attachment's discovery version differs from the
			// cached one. Sorting compares paths alone, and List.sort is stable, so equal paths
			// from different namespaces keep the key set's iteration order.
			cachedSorted = new ArrayList<>(templates.keySet());
			cachedSorted.sort(Comparator.comparing(Identifier::getPath));
			cachedDiscoveryVersion = version;
		}
	}

	private ItemStack resolveStack(Identifier id) {
		// Lookups are cached per screen instance, and unknown ids cache the empty stack too, so
		// each id is resolved through the registry once.
		return stackCache.computeIfAbsent(id, key ->
				BuiltInRegistries.ITEM.getOptional(ResourceKey.create(Registries.ITEM, key))
						.map(ItemStack::new)
						.orElse(ItemStack.EMPTY));
	}

	private static String category(StomachSlot template) {
		// The switch covers TOXIC, PREMIUM and BASIC, and each maps to its own translation key.
		return switch (template.category()) {
			case TOXIC   -> Component.translatable("sustenance.food_category.toxic").getString();
			case PREMIUM -> Component.translatable("sustenance.food_category.premium").getString();
			case BASIC   -> Component.translatable("sustenance.food_category.basic").getString();
		};
	}
}
