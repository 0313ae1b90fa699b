package com.selranor.sustenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.item.FoodJournalItem;
import com.selranor.sustenance.item.SustenanceItems;
import com.selranor.sustenance.network.FoodDiscoverySyncPacket;
import com.selranor.sustenance.network.StomachSyncPacket;

import net.minecraft.client.Minecraft;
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

        String out = run("join Steve\nstatus");
        assertTrue(out.contains("Steve in minecraft:overworld: health 20.0/12.0, food 20"), out);
        assertTrue(out.contains("inventory: [0:sustenance:food_journal]"), out);
        assertTrue(out.contains("\"slots\":[]"), out);
        assertEquals(12f, player("Steve").getMaxHealth());
    }
}
