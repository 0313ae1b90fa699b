/*
 * Network payload of the "sustenance:food_discovery_sync" type that carries a list of StomachSlot
 * entries. Its codec reuses StomachSlot's own codec for each element and wraps the list into the
 * record and back, so the wire format is just that list.
 */
package com.selranor.sustenance.network;

import com.selranor.sustenance.data.StomachSlot;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record FoodDiscoverySyncPacket(List<StomachSlot> templates) implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<FoodDiscoverySyncPacket> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("sustenance", "food_discovery_sync"));

	/**
	 * ByteBufCodecs.list() writes the element count as a VarInt ahead of the elements, so an empty
	 * list is sent as a single zero count.
	 */
	public static final StreamCodec<ByteBuf, FoodDiscoverySyncPacket> STREAM_CODEC =
			StomachSlot.STREAM_CODEC.apply(ByteBufCodecs.list())
					.map(FoodDiscoverySyncPacket::new, FoodDiscoverySyncPacket::templates);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
