// Stand-in for the game (Minecraft): a player's connection; its client shows what is sent.
package net.minecraft.server.network;

import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(ClientboundSetActionBarTextPacket packet) {
        Main.print("[" + player.name + " action bar] " + packet.text().getString());
    }
}
