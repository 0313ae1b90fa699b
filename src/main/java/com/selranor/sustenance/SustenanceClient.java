/*
 * Client-only setup that registers the HUD offset config and the stomach HUD hooks, and gives the
 * journal item a way to open its screen. Keeping the screen class out of common code lets a
 * dedicated server load the item without any client classes.
 */
package com.selranor.sustenance;

import com.selranor.sustenance.item.FoodJournalItem;
import com.selranor.sustenance.overlay.SustenanceHudOverlay;
import com.selranor.sustenance.screen.FoodJournalScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only setup for Sustenance.
 */
@Mod(value = Sustenance.MODID, dist = Dist.CLIENT)
public class SustenanceClient
{
    public SustenanceClient(IEventBus modEventBus, ModContainer modContainer)
    {
        modContainer.registerConfig(ModConfig.Type.CLIENT, SustenanceClientConfig.SPEC);
        // Layer registration is a mod-bus event, while the render and tick hooks below are on the
        // game bus.
        modEventBus.addListener(SustenanceHudOverlay::onRegisterGuiLayers);
        NeoForge.EVENT_BUS.addListener(SustenanceHudOverlay::onRenderGuiLayerPre);
        NeoForge.EVENT_BUS.addListener(SustenanceHudOverlay::onClientTick);

        // The journal item opens its screen through this callback
        FoodJournalItem.openCallback = () ->
            Minecraft.getInstance().setScreen(new FoodJournalScreen());
    }
}
