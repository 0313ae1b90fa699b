/*
 * Mod entry point that wires config, registries, game listeners and two server-to-client sync
 * payloads. Each payload handler defers its work with enqueueWork and then copies the packet
 * contents into the local player's stomach attachment. Stomach sync also overwrites a static decay
 * multiplier, so the most recent packet sets it for the whole client.
 */
package com.selranor.sustenance;

import com.mojang.logging.LogUtils;
import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.event.FoodEatEventHandler;
import com.selranor.sustenance.item.SustenanceItems;
import com.selranor.sustenance.network.FoodDiscoverySyncPacket;
import com.selranor.sustenance.network.StomachSyncPacket;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

/**
 * Sustenance — mod entry point.
 *
 * Registers the server config, data attachments, items, network payloads
 * and the game event listeners for eating, player ticks, login, respawn,
 * dimension changes and block right-clicks.
 */
@Mod(Sustenance.MODID)
public class Sustenance
{
    public static final String MODID = "sustenance";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Sustenance(IEventBus modEventBus, ModContainer modContainer)
    {
        modContainer.registerConfig(ModConfig.Type.SERVER, SustenanceServerConfig.SPEC);
        SustenanceDataAttachment.ATTACHMENT_TYPES.register(modEventBus);
        SustenanceItems.ITEMS.register(modEventBus);

        // Payload types are registered through a mod-bus event, so the handler is attached here
        // rather than on the game bus used below.
        modEventBus.addListener(Sustenance::onRegisterPayloadHandlers);

        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(FoodEatEventHandler::onItemUseStart);
        bus.addListener(FoodEatEventHandler::onItemUseFinish);
        bus.addListener(FoodEatEventHandler::onPlayerTick);
        bus.addListener(FoodEatEventHandler::onPlayerLogin);
        bus.addListener(FoodEatEventHandler::onPlayerRespawn);
        bus.addListener(FoodEatEventHandler::onPlayerChangedDimension);
        // LOWEST priority makes this listener run after all higher-priority right-click listeners.
        bus.addListener(EventPriority.LOWEST, FoodEatEventHandler::onRightClickBlock);
    }

    private static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event)
    {
        // Both payloads below share this registrar, so they are grouped under version string "1".
        PayloadRegistrar reg = event.registrar("1");

        reg.playToClient(
            StomachSyncPacket.TYPE,
            StomachSyncPacket.STREAM_CODEC,
            (packet, ctx) -> ctx.enqueueWork(() -> {
                // The enqueued work runs on the main thread, which keeps attachment writes off the
                // network thread.
                Player player = ctx.player();
                // There is no player to update when this is null, so the packet is dropped without
                // touching any data.
                if (player == null) return;
                SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
                // The server's slot list replaces the client copy, so the HUD shows what the
                // server tracks.
                data.setSlots(packet.slots());
                // This is a static field rather than attachment data, so it holds one value for
                // the client instead of one per player.
                SustenanceDataAttachment.serverHungerDecayMultiplier = packet.hungerDecayMultiplier();
            })
        );

        reg.playToClient(
            FoodDiscoverySyncPacket.TYPE,
            FoodDiscoverySyncPacket.STREAM_CODEC,
            (packet, ctx) -> ctx.enqueueWork(() -> {
                Player player = ctx.player();
                if (player == null) return;
                SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
                // The discovered food templates replace the client's journal data for this player.
                data.setDiscoveredTemplates(packet.templates());
            })
        );
    }
}
