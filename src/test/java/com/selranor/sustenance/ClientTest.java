/*
 * Checks the client side by running text commands and matching the draw calls they print (fills,
 * item icons and text, with coordinates and colours), or by reading the client player's stomach
 * data. Each test starts from GameTest's fresh world, builds a state with join, hold, eat and
 * tick, then renders with hud, use, click, scroll or key. Positions are matched exactly, so any
 * change to the HUD or journal layout fails here.
 */
package com.selranor.sustenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranor.sustenance.data.StomachSlot;
import com.selranor.sustenance.data.StomachSlot.FoodCategory;
import com.selranor.sustenance.screen.FoodJournalScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

/** The HUD, the Food Journal item and screen, and the client config (jobs 12 to 15). */
class ClientTest extends GameTest {

    /**
     * Fill colour of an empty slot box; with nothing eaten the HUD draws three of them, so
     * counting it counts free slots.
     */
    private static final String GHOST = "#33FFFFFF";

    @Test
    void theHudShowsTheSlotsBesideTheHotbarAndHidesTheFoodBar() throws IOException {
        // The apple's 3600 ticks, 180 seconds, give the 3m label; the boxes start at x 338, 356
        // and 374, 18 pixels apart, and the unused third is drawn in the ghost colour.
        String hud = run("join Steve\nhold minecraft:apple\neat\nhold minecraft:cooked_beef\neat\nhud");
        assertTrue(hud.contains("layer minecraft:hotbar\nfill 149 248 331 270"), hud);
        assertFalse(hud.contains("food_level"), hud);
        assertTrue(hud.contains("fill 338 249 356 267 #55000000\nitem minecraft:apple 339 250\nfill 339 267 355 269 #FF55FF55\n"
                + "text \"3m\" 341 240 #FF55FF55"), hud);
        assertTrue(hud.contains("item minecraft:cooked_beef 357 250\nfill 357 267 373 269 #FF55FF55\ntext \"20m\""), hud);
        assertTrue(hud.contains("fill 374 249 392 267 " + GHOST), hud);
        run("tick 10");
        // Ten ticks after eating, the client copy reads 3600 minus 10.
        assertEquals(3590, data(client()).getSlots().get(0).remainingTicks());
    }

    @Test
    void theClientConfigMovesTheHud() throws IOException {
        config("client", "hud_offset_x = -100\nhud_offset_y = 999");
        String hud = run("join Steve\nhud");
        // The first ghost box lands at x 113 and stays at y 249, although the y offset is 999.
        assertTrue(hud.contains("fill 113 249 131 267 " + GHOST), hud);
    }

    @Test
    void efficiencyColoursAndTimeLabels() throws IOException {
        // The apple lasts 1200 ticks, one minute, labelled 1m; after one tick, 1199 ticks are
        // 59.95 seconds and show as 59, so labels under a minute drop the fraction.
        config("server", "[food_overrides]\ncustom = [\"minecraft:apple|2.0|0.0|1200\", \"minecraft:bread|2.0|0.0|100\"]");
        run("join Steve\nhold minecraft:apple\neat");
        assertTrue(run("hud").contains("text \"1m\""));
        assertTrue(run("tick\nhud").contains("text \"59\""));
        // The client ticks right after each server tick: 69 ticks leave it 30 of 100, efficiency 0.6.
        run("respawn\nhold minecraft:bread\neat\ntick 69");
        assertTrue(run("hud").contains("#FF55FF55"));
        // Fifteen more ticks leave 15 of 100 and the colour turns yellow; one more, 14 of 100,
        // turns it red, which pins the yellow-to-red change to that tick.
        assertTrue(run("tick 15\nhud").contains("#FFFFFF55"));
        assertTrue(run("tick\nhud").contains("#FFFF5555"));
    }

    @Test
    void theHudIsSkippedForASpectatorAndWhenHidden() throws IOException {
        run("join Steve");
        assertEquals(3, run("hud").split(GHOST).length - 1);
        client().spectator = true;
        assertFalse(run("hud").contains(GHOST));
        client().spectator = false;
        // This flag lives on the game instance that every test shares, so it is reset below to
        // keep later HUD tests drawing.
        Minecraft.getInstance().gameRenderer.gameRenderState().guiRenderState.isHudHidden = true;
        assertFalse(run("hud").contains(GHOST));
        Minecraft.getInstance().gameRenderer.gameRenderState().guiRenderState.isHudHidden = false;
    }

    @Test
    void underHungerTheClientCountsDownFasterByTheServersMultiplier() throws IOException {
        config("server", "hunger_effect_tick_multiplier = 2");
        run("join Steve\nhold minecraft:apple\neat\neffect hunger 0\ntick 5");
        // Five ticks take 15 from 3600, three per tick on the client under Hunger with the
        // multiplier of 2.
        assertEquals(3585, data(client()).getSlots().get(0).remainingTicks());
    }

    @Test
    void usingTheJournalOpensItsScreen() throws IOException {
        String out = run("join Steve\nhold minecraft:apple\neat\nhold sustenance:food_journal\nuse");
        assertInstanceOf(FoodJournalScreen.class, Minecraft.getInstance().screen);
        assertTrue(out.contains("text \"Food Journal\""), out);
        assertTrue(out.contains("item minecraft:apple 128 67"), out);
    }

    @Test
    void theJournalListsSelectsAndCloses() throws IOException {
        run("join Steve\nhold minecraft:cooked_beef\neat\nhold minecraft:apple\neat\nhold minecraft:bread offhand");
        String out = run("hold sustenance:food_journal\nuse");
        // Apple is listed before steak although steak was eaten first, and cells are 20 pixels
        // apart, the second cell's box running from 146 to 166.
        assertTrue(out.contains("item minecraft:apple 128 67\nfill 146 65 166 85 #44000000\nitem minecraft:cooked_beef 148 67"), out);
        assertTrue(out.contains("text \"Select a food\""), out);
        // Bread, held in the offhand and never eaten, appears with the Undiscovered line.
        assertTrue(out.contains("text \"Bread\" 260 205 #FFFFFFFF\ntext \"Undiscovered\""), out);
        out = run("click 130 70");
        // The apple's 2 health points show as +1.0 hearts, its 3600 ticks as 3 min and its regen
        // as 0.005 per tick.
        assertTrue(out.contains("text \"Apple\" 292 87 #FFFFFFFF\ntext \"Basic Food\" 277 98 #FF55FF55\n"
                + "text \"+1.0 \u2665\" 289 113 #FFFF5555\ntext \"3 min\" 292 124 #FFAAAAAA\ntext \"+0.005/tick\""), out);
        assertTrue(run("click 125 70").contains("text \"Apple\""));
        assertTrue(run("click 146 84").contains("text \"Steak\""));
        // Clicking the selected cell again clears the selection.
        assertTrue(run("click 146 84").contains("text \"Select a food\""));
        assertTrue(run("scroll down\nclick 130 70").contains("text \"Apple\""));
        assertTrue(run("key inventory").contains("no screen open"));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void heldFoodIsPreselectedOnlyWhenDiscovered() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nhold sustenance:food_journal\nhold minecraft:bread offhand");
        assertTrue(run("use").contains("Select a food"));
        assertTrue(run("key escape\nhold minecraft:apple offhand\nuse").contains("text \"Apple\" 292 87"));
    }

    @Test
    void scrollingStopsAtTheLastRow() throws IOException {
        run("join Steve\nhold sustenance:food_journal\nuse");
        List<StomachSlot> foods = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            foods.add(new StomachSlot(Identifier.parse("test:f" + (i < 10 ? "0" : "") + i), 1f, 0f, 600, FoodCategory.BASIC));
        }
        data(client()).setDiscoveredTemplates(foods);
        // Ids are zero-padded so that string order matches number order. f06 under the first cell
        // after two scrolls, and f01 in the second cell after one scroll up, mean rows of six and
        // a scroll range of one row, so the second scroll down had no effect.
        assertTrue(run("scroll down\nscroll down\nclick 130 70").contains("text \"f06\""));
        assertTrue(run("scroll up\nclick 150 70").contains("text \"f01\""));
    }
}
