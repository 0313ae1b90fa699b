// Stand-in for the loader (NeoForge).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Handled at once, with no network between.
        PayloadRegistrar.TO_CLIENT.get(payload.type()).deliver(payload, player.client);
    }
}
