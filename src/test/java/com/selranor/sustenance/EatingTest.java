/*
 * Checks the server side of eating through GameTest's command runner: which foods take one of
 * three stomach slots and with what stats, and how the server config and item tags decide the
 * category. It also checks how each tick holds the food level, heals from the slots' regen and
 * ages the slots. Max health is read back after each change, as 20 minus a base reduction of 8
 * plus the slots' health bonuses, never below 2. Most tests inspect the server attachment through
 * data(player(name)), and a few compare it with the client copy.
 */
package com.selranor.sustenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranor.sustenance.data.StomachSlot;
import com.selranor.sustenance.data.StomachSlot.FoodCategory;

import java.io.IOException;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** Eating, cake, player ticks, max HP and the server config (jobs 2 to 6 and 12). */
class EatingTest extends GameTest {

    /**
     * Numbers the fresh players that eaten() creates as P0, P1 and so on; it is static and never
     * reset, so names stay distinct across tests.
     */
    private static int players;

    /** A new player eats the item; the slot it took, or null. */
    private static StomachSlot eaten(String item) throws IOException {
        String name = "P" + players++;
        run("join " + name + "\nhold " + item + "\neat");
        List<StomachSlot> slots = data(player(name)).getSlots();
        return slots.isEmpty() ? null : slots.get(0);
    }

    @Test
    void eatingFillsASlotAndSyncsItToTheClient() throws IOException {
        String out = run("join Steve\nhold minecraft:apple\neat\nstatus");
        // Status shows current over max health: the apple's 2-point bonus lifts the max from 12 to
        // 14 while health stays at 20.
        assertTrue(out.contains("health 20.0/14.0"), out);
        StomachSlot slot = data(player("Steve")).getSlots().get(0);
        assertEquals(new StomachSlot(Identifier.parse("minecraft:apple"), 2f, 0.005f, 3600, FoodCategory.BASIC), slot);
        assertEquals(List.of(slot), data(client()).getSlots());
        assertEquals(slot, data(client()).getDiscoveredTemplates().get(slot.itemId()));
        run("hold minecraft:cooked_beef\neat");
        // Cooked beef adds 8 more, taking the max from 14 to 22.
        assertEquals(22f, player("Steve").getMaxHealth());
    }

    @Test
    void aFullStomachRefusesANewFoodButAnActiveOneRefreshes() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nhold minecraft:cooked_beef\neat\nhold minecraft:rotten_flesh\neat\ntick 10");
        String out = run("hold minecraft:bread\neat");
        // Apple, steak and rotten flesh fill all three slots, so bread is refused with an
        // action-bar message.
        assertTrue(out.contains("[Steve action bar] Your stomach is full\nSteve cannot eat minecraft:bread"), out);
        assertEquals(3, data(player("Steve")).getSlots().size());
        out = run("hold minecraft:apple\neat");
        assertTrue(out.contains("Steve eats minecraft:apple"), out);
        // Eating a food already held resets its slot in place to the full 3600, up from 3590 after
        // ten ticks, without needing a free slot.
        assertEquals(3600, data(player("Steve")).getSlots().get(0).remainingTicks());
        assertEquals(FoodCategory.TOXIC, data(player("Steve")).getSlots().get(2).category());
    }

    @Test
    void aCakeTakesASlotWhenThereIsRoom() throws IOException {
        run("join Steve\ncake");
        // No bite is taken until a tick has run; after one tick the food level is held at 10, as
        // the per-tick test shows, and the slice is then eaten.
        assertEquals(0, data(player("Steve")).getSlots().size());
        assertTrue(run("tick\ncake").contains("Steve eats a slice of cake"));
        assertEquals(FoodCategory.BASIC, data(player("Steve")).getSlots().get(0).category());
        String out = run("hold minecraft:apple\neat\nhold minecraft:bread\neat\ncake");
        assertEquals(3, data(player("Steve")).getSlots().size());
        assertTrue(out.endsWith("Steve eats a slice of cake\n"), out);
        run("respawn\nhold minecraft:apple\neat\nhold minecraft:bread\neat\nhold minecraft:cooked_beef\neat\ntick");
        out = run("cake");
        assertTrue(out.contains("Your stomach is full\nSteve cannot eat the cake"), out);
    }

    @Test
    void noBiteNoSlotWhenSneakingWithAnItemOrPuttingACandleOnAWholeCake() throws IOException {
        run("join Steve\ntick\nhold minecraft:stick");
        player("Steve").sneaking = true;
        // Sneaking with an item in hand skips the cake, and a candle on an untouched cake is
        // placed on it instead of being eaten.
        run("cake");
        player("Steve").sneaking = false;
        run("hold minecraft:candle\ncake");
        assertEquals(0, data(player("Steve")).getSlots().size());
        run("hold minecraft:stick\ncake\ntick 10\nhold minecraft:candle\ncake");
        // Once a slice is gone the candle no longer goes on, so the click eats and refreshes the
        // cake's slot from 3590 to 3600.
        assertEquals(3600, data(player("Steve")).getSlots().get(0).remainingTicks());
    }

    @Test
    void eachTickHoldsFoodHealsAndAgesTheSlots() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nhold minecraft:cooked_beef\neat\ntick\nhurt 4");
        ServerPlayer steve = player("Steve");
        // A tick holds the food level at 10 and saturation at 0.
        assertEquals(10, steve.getFoodData().getFoodLevel());
        assertEquals(0f, steve.getFoodData().getSaturationLevel());
        run("tick 100");
        // Hurt 4 leaves 16; 100 ticks add 2 points, so the apple's and steak's regen together come
        // to 0.02 per tick.
        assertEquals(18f, steve.getHealth());
        assertEquals(3499, data(steve).getSlots().get(0).remainingTicks());
        run("effect hunger 1\ntick");
        // Hunger at amplifier 1 ages the slot by 3 in one tick, where one tick before aged it by
        // 1.
        assertEquals(3496, data(steve).getSlots().get(0).remainingTicks());
    }

    @Test
    void maxHealthIsTheBaseReductionPlusTheFoodBonusAndNeverBelowTwo() throws IOException {
        run("join Steve\nhold minecraft:rotten_flesh\neat\ntick");
        assertEquals(10f, player("Steve").getMaxHealth());
        config("server", "base_hp_reduction = -18.0");
        run("join Alex\ntick");
        // A reduction of -18 leaves 20 minus 18, exactly the floor of 2.
        assertEquals(2f, player("Alex").getMaxHealth());
        run("hold minecraft:rotten_flesh\neat\ntick");
        assertEquals(2f, player("Alex").getMaxHealth());
        // The flesh's -2 would bring the max to 0, but it stays at 2 and health is cut to it.
        assertEquals(2f, player("Alex").getHealth());
    }

    @Test
    void theServerConfigFileSetsCategoriesAndStats() throws IOException {
        config("server", """
                base_hp_reduction = 5.0
                [food_overrides]
                toxic = ["minecraft:apple"]
                custom = ["minecraft:bread|x|0.1|600", "minecraft:bread|4.0|0.015|6000"]
                """);
        // The toxic list turns the apple toxic; the first bread entry has x for its health and is
        // skipped, so the second entry's stats apply.
        assertEquals(FoodCategory.TOXIC, eaten("minecraft:apple").category());
        assertEquals(new StomachSlot(Identifier.parse("minecraft:bread"), 4f, 0.015f, 6000, FoodCategory.PREMIUM),
                eaten("minecraft:bread"));
        // base_hp_reduction 5.0 lies outside its range, so -8 stays: 20 - 8 + 4.
        assertEquals(16f, player("P" + (players - 1)).getMaxHealth());
    }

    @Test
    void overridesComeBeforeTagsAndTagsBeforeNutrition() throws IOException {
        config("server", """
                [food_overrides]
                custom = ["minecraft:apple|1.0|0.001|700"]
                toxic = ["minecraft:apple", "minecraft:bread"]
                premium = ["minecraft:bread", "minecraft:stick", "minecraft:golden_carrot"]
                basic = ["minecraft:golden_carrot", "minecraft:spider_eye"]
                """);
        // The custom stats win over the toxic list, giving 700 ticks.
        assertEquals(700, eaten("minecraft:apple").totalTicks());
        // Bread, listed as toxic and premium, comes out toxic; the carrot, listed as premium and
        // basic, comes out premium; the listed stick still takes no slot.
        assertEquals(FoodCategory.TOXIC, eaten("minecraft:bread").category());
        assertEquals(FoodCategory.PREMIUM, eaten("minecraft:golden_carrot").category());
        assertEquals(FoodCategory.BASIC, eaten("minecraft:spider_eye").category());
        assertEquals(null, eaten("minecraft:stick"));
        // Pufferfish and mushroom stew have no entry, so their category comes from tags or
        // nutrition.
        assertEquals(FoodCategory.TOXIC, eaten("minecraft:pufferfish").category());
        assertEquals(FoodCategory.PREMIUM, eaten("minecraft:mushroom_stew").category());
    }

    @Test
    void customStatsPickTheirCategoryAndBadEntriesAreSkipped() throws IOException {
        config("server", """
                [food_overrides]
                custom = ["minecraft:apple|-1|0.5|600", "minecraft:bread|2|0.005|600", "minecraft:cooked_beef|2|0.0051|600",
                          "minecraft:golden_carrot|1|0.1", "minecraft:golden_carrot|1|0.1|0",
                          "minecraft:spider_eye|1|0.1|1.5"]
                basic = ["minecraft:spider_eye"]
                """);
        // Stats pick the category: negative health is toxic whatever the regen, regen of 0.005
        // stays basic and 0.0051 turns premium.
        assertEquals(FoodCategory.TOXIC, eaten("minecraft:apple").category());
        assertEquals(FoodCategory.BASIC, eaten("minecraft:bread").category());
        assertEquals(FoodCategory.PREMIUM, eaten("minecraft:cooked_beef").category());
        // Both carrot entries are skipped, one for a missing field and one for zero ticks, so the
        // carrot gets 24000 as it would without them.
        assertEquals(24000, eaten("minecraft:golden_carrot").totalTicks());
        // A tick count of 1.5 is not a whole number, so that entry is skipped too.
        assertEquals(3600, eaten("minecraft:spider_eye").totalTicks());
    }

    @Test
    void exemptItemsAndZeroNutritionFoodsWithoutAnOverrideTakeNoSlot() throws IOException {
        Identifier snack = Identifier.parse("test:air_snack");
        BuiltInRegistries.ITEM.register(snack, new Item(new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, snack)).food(new FoodProperties(0))));
        // Chorus fruit is exempt by default, and the registered snack with nutrition 0 takes no
        // slot.
        assertEquals(null, eaten("minecraft:chorus_fruit"));
        assertEquals(null, eaten("test:air_snack"));
        config("server", """
                [food_overrides]
                premium = ["test:air_snack"]
                exemptions = []
                """);
        assertEquals(FoodCategory.PREMIUM, eaten("test:air_snack").category());
        // Listing the snack as premium gives it a slot, and emptying the exemptions lets chorus
        // fruit in as basic.
        assertEquals(FoodCategory.BASIC, eaten("minecraft:chorus_fruit").category());
    }

    @Test
    void regenHealsWholePointsAndANegativeRateDrainsTheAccumulator() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\ntick\nhurt 5");
        ServerPlayer steve = player("Steve");
        data(steve).setRegenAccumulator(2.3f);
        run("tick");
        assertEquals(11f, steve.getHealth());
        // The set 2.3 plus the apple's 0.005 is 2.305; two whole points go to health, ending at
        // 11, and 0.305 stays.
        assertEquals(0.305f, data(steve).getRegenAccumulator(), 1e-6);
        run("hold minecraft:rotten_flesh\neat");
        data(steve).setRegenAccumulator(0.5f);
        run("tick");
        assertEquals(0.495f, data(steve).getRegenAccumulator(), 1e-6);
        // With rotten flesh eaten the net rate is -0.005, so the accumulator falls from 0.5 to
        // 0.495 and health does not drop.
        assertEquals(11f, steve.getHealth());
    }

    @Test
    void anExpiredSlotUpdatesMaxHealthAtOnce() throws IOException {
        config("server", "[food_overrides]\ncustom = [\"minecraft:apple|2.0|0.0|5\"]");
        run("join Steve\nhold minecraft:apple\neat\ntick 4");
        assertEquals(14f, player("Steve").getMaxHealth());
        run("tick");
        assertEquals(12f, player("Steve").getMaxHealth());
        // The fifth tick removes the slot, max health falls back to 12 in that same tick, and the
        // client copy is emptied.
        assertEquals(List.of(), data(client()).getSlots());
    }

    @Test
    void creativeSpectatorAndPeacefulLeaveTheFoodLevelAlone() throws IOException {
        run("join Steve\njoin Alex\njoin Sam");
        player("Steve").creative = true;
        player("Alex").spectator = true;
        player("Sam").level().difficulty = Difficulty.PEACEFUL;
        run("tick");
        // Creative, spectator and peaceful keep the food level at 20 instead of the 10 a tick
        // otherwise sets.
        for (String name : new String[] {"Steve", "Alex", "Sam"}) assertEquals(20, player(name).getFoodData().getFoodLevel());
        player("Sam").level().difficulty = Difficulty.NORMAL;
    }
}
