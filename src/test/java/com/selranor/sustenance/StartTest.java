/*
 * Checks that booting registers the journal item, the stomach attachment, both sync payloads, the
 * HUD layer and the journal's open callback, and that a joining player gets the journal and a max
 * health of 12. The second test runs the game's main method with its own game directory, feeding
 * commands through standard input and reading standard output.
 */
package com.selranor.sustenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.item.FoodJournalItem;
import com.selranor.sustenance.item.SustenanceItems;
import com.selranor.sustenance.network.FoodDiscoverySyncPacket;
import com.selranor.sustenance.network.StomachSyncPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

    @Test
    void bootConstructsBothModsAndAJoiningPlayerGetsTheJournal() throws Exception {
        assertEquals(SustenanceItems.FOOD_JOURNAL.get(),
                BuiltInRegistries.ITEM.getOptional(Identifier.parse("sustenance:food_journal")).orElseThrow());
        assertNotNull(SustenanceDataAttachment.STOMACH.get());
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(StomachSyncPacket.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(FoodDiscoverySyncPacket.TYPE));
        assertTrue(Minecraft.getInstance().gui.layers.containsKey(Identifier.parse("sustenance:stomach_hud")));
        assertNotNull(FoodJournalItem.openCallback);

        // A new player has health 20 over a lowered max of 12, food 20, the journal in slot 0 and
        // no stomach slots.
        String out = run("join Steve\nstatus");
        assertTrue(out.contains("Steve in minecraft:overworld: health 20.0/12.0, food 20"), out);
        assertTrue(out.contains("inventory: [0:sustenance:food_journal]"), out);
        assertTrue(out.contains("\"slots\":[]"), out);
        assertEquals(12f, player("Steve").getMaxHealth());
    }

    @Test
    void startCommandAppliesTheMixinSoHealthAboveALoweredMaxIsKept() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String commands = "join Steve\ntick\nstatus\nhold minecraft:golden_carrot\neat\ntick 24000\nstatus\n";
        // Both console streams are swapped for the run and put back in finally, since later tests
        // share the same JVM.
        System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[] {"--gameDir", Files.createTempDirectory("sustenance").toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Element 0 is the text before the first status, so elements 1 and 2 are the statuses
        // after the first tick and after 24000 more.
        String[] statuses = printed.toString(StandardCharsets.UTF_8).split("Steve in minecraft:overworld: ");
        assertTrue(statuses[1].startsWith("health 20.0/12.0, food 10"), statuses[1]);
        // After 24000 ticks the golden carrot's slot has expired, yet health is still 20, above
        // the max of 12.
        assertTrue(statuses[2].contains("\"slots\":[]") && statuses[2].startsWith("health 20.0/12.0"), statuses[2]);
    }
}
