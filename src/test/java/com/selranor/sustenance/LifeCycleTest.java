/*
 * Checks what happens to a player's stomach data across login, death, return from the End, a
 * dimension change and a save, and how discoveries are shared. Tests either play a session through
 * commands or write a player save before the join. They then compare the server attachment, the
 * client copy and the world's global discoveries file, with the client's discovery version showing
 * whether a discovery sync arrived.
 */
package com.selranor.sustenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.data.StomachSlot.FoodCategory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Login, death, End return, dimension change, shared discoveries and saving (jobs 7 to 11). */
class LifeCycleTest extends GameTest {

    private static final Identifier APPLE = Identifier.parse("minecraft:apple");
    private static final Identifier BREAD = Identifier.parse("minecraft:bread");

    /**
     * Counts main-inventory stacks whose string form is the journal's id; the offhand is not
     * included.
     */
    private static long journals(Player player) {
        return player.inventory.items.stream().filter(s -> s.toString().equals("sustenance:food_journal")).count();
    }

    private static void writePlayer(String name, String json) throws IOException {
        Path file = DIR.resolve("world/playerdata/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void loginGivesTheJournalOnceRebuildsMaxHealthAndSyncs() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nquit\njoin Steve");
        // Leaving and joining again gives no second journal, rebuilds max health from the saved
        // apple as 14, and resends slots and discoveries to the client.
        assertEquals(1, journals(player("Steve")));
        assertEquals(14f, player("Steve").getMaxHealth());
        assertEquals(APPLE, data(client()).getSlots().get(0).itemId());
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(APPLE));
    }

    @Test
    void aFullInventoryStillUsesUpTheJournal() throws IOException {
        // Thirty-six sticks fill the inventory, so the journal has no room.
        writePlayer("Steve", "{\"inventory\":[" + "\"minecraft:stick\",".repeat(35) + "\"minecraft:stick\"],"
                + "\"offhand\":\"minecraft:air\",\"attachments\":{}}");
        run("join Steve\nquit\njoin Steve");
        assertEquals(0, journals(player("Steve")));
        // The flag is still set after a second join, so the journal counts as given and is not
        // tried again.
        assertTrue(data(player("Steve")).hasReceivedJournal());
    }

    @Test
    void deathClearsTheSlotsButAnEndReturnKeepsThem() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nrespawn end\ntick");
        assertEquals(1, data(player("Steve")).getSlots().size());
        assertEquals(1, data(client()).getSlots().size());
        // Returning from the End keeps the slot on both sides, along with the max health of 14.
        assertEquals(14f, player("Steve").getMaxHealth());
        run("respawn\ntick");
        assertEquals(0, data(player("Steve")).getSlots().size());
        assertEquals(0, data(client()).getSlots().size());
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(APPLE));
        // Death clears the slots on both sides and max health falls back to 12, but the apple
        // stays discovered.
        assertEquals(12f, player("Steve").getMaxHealth());
    }

    @Test
    void aDimensionChangeResyncsTheNewClientCopy() throws IOException {
        run("join Steve\nhold minecraft:apple\neat");
        Player before = client();
        run("dimension minecraft:the_nether");
        // The dimension change gives a new client player object, which must be sent the slots and
        // discoveries again.
        assertNotSame(before, client());
        assertEquals(APPLE, data(client()).getSlots().get(0).itemId());
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(APPLE));
        assertEquals(14f, player("Steve").getMaxHealth());
    }

    @Test
    void sharedDiscoveriesReachOtherPlayersAndTheWorldStore() throws IOException {
        config("server", "shared_discoveries = true");
        // After as Steve the client belongs to Steve, who never ate bread yet knows it from Alex.
        run("join Steve\njoin Alex\nhold minecraft:bread\neat\nas Steve");
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(BREAD));
        run("quit");
        assertTrue(Files.readString(DIR.resolve("world/data/sustenance/global_discoveries.json")).contains("minecraft:bread"));
        run("join Sam");
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(BREAD));
    }

    @Test
    void loginMergesThePlayersOwnDiscoveriesBothWays() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nquit");
        config("server", "shared_discoveries = true");
        run("join Alex\nhold minecraft:bread\neat\nquit");
        run("join Alex\njoin Sam");
        config("server", "");
        // Sharing is off while Alex eats the apple, so it stays Alex's own; Steve's apple was also
        // eaten with sharing off.
        run("as Alex\nhold minecraft:apple\neat");
        config("server", "shared_discoveries = true");
        int alexVersion = data(player("Alex").client).getDiscoveryVersion();
        run("join Steve");
        assertTrue(data(client()).getDiscoveredTemplates().containsKey(BREAD));
        assertTrue(data(player("Sam").client).getDiscoveredTemplates().containsKey(APPLE));
        // Steve's join sends him the shared bread and pushes Alex's apple to Sam, while Alex, who
        // already knew both, gets no resend, so his version is unchanged.
        assertEquals(alexVersion, data(player("Alex").client).getDiscoveryVersion());
        run("quit");
        assertTrue(Files.readString(DIR.resolve("world/data/sustenance/global_discoveries.json")).contains("minecraft:apple"));
    }

    @Test
    void discoveryIsSentOnlyWhenATemplateChanges() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\ntick 5");
        int version = data(client()).getDiscoveryVersion();
        run("eat");
        // Eating the apple again with the same stats leaves the discovery version as it was.
        assertEquals(version, data(client()).getDiscoveryVersion());
        config("server", "[food_overrides]\ncustom = [\"minecraft:apple|3.0|0.005|3600\"]");
        run("eat");
        // After the config sets the apple's health bonus to 3, the next eat updates the template
        // on the client.
        assertEquals(3f, data(client()).getDiscoveredTemplates().get(APPLE).hpBonus());
    }

    @Test
    void everySavedFieldLoadsAgain() throws IOException {
        run("join Steve\nhold minecraft:apple\neat\nhold minecraft:cooked_beef\neat\ntick 7");
        SustenanceDataAttachment before = data(player("Steve"));
        run("quit\njoin Steve");
        SustenanceDataAttachment after = data(player("Steve"));
        assertEquals(before.getSlots(), after.getSlots());
        assertEquals(before.getRegenAccumulator(), after.getRegenAccumulator());
        // Quitting writes the attachment and joining reads it back, with each field equal.
        assertEquals(before.getDiscoveredTemplates(), after.getDiscoveredTemplates());
        assertTrue(after.hasReceivedJournal());
        assertEquals(1, journals(player("Steve")));
    }

    @Test
    void aMissingOrUnknownCategoryLoadsAsBasic() throws IOException {
        String slot = "{\"item\":\"%s\",\"hp_bonus\":-2.0,\"regen_bonus\":0.0,\"total_ticks\":600,\"remaining_ticks\":600%s}";
        writePlayer("Steve", "{\"inventory\":[],\"offhand\":\"minecraft:air\",\"attachments\":{\"sustenance:stomach\":{\"slots\":["
                + slot.formatted("minecraft:apple", "") + "," + slot.formatted("minecraft:bread", ",\"category\":\"SPICY\"") + "]}}}");
        run("join Steve");
        assertEquals(FoodCategory.BASIC, data(player("Steve")).getSlots().get(0).category());
        // The first slot has no category and the second an unknown one, SPICY; both load as basic,
        // on the server and in the synced client copy.
        assertEquals(FoodCategory.BASIC, data(client()).getSlots().get(1).category());
    }
}
