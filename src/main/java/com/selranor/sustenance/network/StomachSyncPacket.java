/*
 * Network payload of the "sustenance:stomach_sync" type that pairs a list of StomachSlot entries
 * with an integer hunger decay multiplier.
 */
package com.selranor.sustenance.network;

import com.selranor.sustenance.data.StomachSlot;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StomachSyncPacket(List<StomachSlot> slots, int hungerDecayMultiplier) implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<StomachSyncPacket> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("sustenance", "stomach_sync"));

	/**
	 * composite writes and reads the fields in the listed order, slots first and then the
	 * multiplier, so reordering the pairs changes the wire format on both ends; VAR_INT keeps
	 * small multipliers to one byte.
	 */
	public static final StreamCodec<ByteBuf, StomachSyncPacket> STREAM_CODEC =
			StreamCodec.composite(
					StomachSlot.STREAM_CODEC.apply(ByteBufCodecs.list()),
					StomachSyncPacket::slots,
					ByteBufCodecs.VAR_INT,
					StomachSyncPacket::hungerDecayMultiplier,
					StomachSyncPacket::new);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
