// Stand-in for the loader (NeoForge): the payloads a client takes, each with its codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, ClientPayload<?>> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new ClientPayload<>(codec, handler));
        return this;
    }

    public record ClientPayload<T>(StreamCodec<ByteBuf, T> codec, IPayloadHandler<T> handler) {

        /** Encodes the payload into a buffer, decodes it again and hands it to the client's handler. */
        @SuppressWarnings("unchecked")
        public void deliver(CustomPacketPayload payload, Player client) {
            ByteBuf buffer = Unpooled.buffer();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), () -> client);
        }
    }
}
