// Stand-in for the game (Minecraft): a player on the server, with its connection and the copy
// of it that its own client holds.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public Player client;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }
}
