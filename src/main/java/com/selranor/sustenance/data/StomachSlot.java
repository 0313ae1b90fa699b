/*
 * Immutable record of one eaten food's effect: its bonuses, its total and remaining duration in
 * ticks, and its category. CODEC handles saves and STREAM_CODEC handles network transfer. tick
 * returns a new copy with one tick fewer, efficiency turns remaining against total into a
 * multiplier, and isExpired reports when the remaining ticks reach zero.
 */
package com.selranor.sustenance.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record StomachSlot(
    Identifier itemId,
    float hpBonus,
    float regenBonus,
    int totalTicks,
    int remainingTicks,
    FoodCategory category
) {
    public enum FoodCategory {
        BASIC, PREMIUM, TOXIC;

        public static final Codec<FoodCategory> CODEC = Codec.STRING.xmap(
            FoodCategory::fromString, FoodCategory::name
        );
        public static final StreamCodec<ByteBuf, FoodCategory> STREAM_CODEC = ByteBufCodecs.STRING_UTF8
            .map(FoodCategory::fromString, FoodCategory::name);

        /**
         * Unknown category names fall back to BASIC instead of failing, for both the save codec
         * and the network codec.
         */
        private static FoodCategory fromString(String s) {
            try { return valueOf(s); } catch (IllegalArgumentException e) { return BASIC; }
        }
    }

    /** Convenience constructor: new slot starts with full duration. */
    public StomachSlot(Identifier itemId, float hpBonus, float regenBonus, int totalTicks, FoodCategory category) {
        // A fresh slot has remainingTicks equal to totalTicks, so its efficiency starts at 1.
        this(itemId, hpBonus, regenBonus, totalTicks, totalTicks, category);
    }

    /**
     * Only category is optional, defaulting to BASIC, so entries saved without it still decode;
     * every other field is required.
     */
    public static final Codec<StomachSlot> CODEC = RecordCodecBuilder.create(inst -> inst.group(
        Identifier.CODEC.fieldOf("item").forGetter(StomachSlot::itemId),
        Codec.FLOAT.fieldOf("hp_bonus").forGetter(StomachSlot::hpBonus),
        Codec.FLOAT.fieldOf("regen_bonus").forGetter(StomachSlot::regenBonus),
        Codec.INT.fieldOf("total_ticks").forGetter(StomachSlot::totalTicks),
        Codec.INT.fieldOf("remaining_ticks").forGetter(StomachSlot::remainingTicks),
        FoodCategory.CODEC.optionalFieldOf("category", FoodCategory.BASIC).forGetter(StomachSlot::category)
    ).apply(inst, StomachSlot::new));

    /**
     * Field order here fixes the wire layout; both sides must use the same order.
     */
    public static final StreamCodec<ByteBuf, StomachSlot> STREAM_CODEC = StreamCodec.composite(
        Identifier.STREAM_CODEC, StomachSlot::itemId,
        ByteBufCodecs.FLOAT, StomachSlot::hpBonus,
        ByteBufCodecs.FLOAT, StomachSlot::regenBonus,
        ByteBufCodecs.VAR_INT, StomachSlot::totalTicks,
        ByteBufCodecs.VAR_INT, StomachSlot::remainingTicks,
        FoodCategory.STREAM_CODEC, StomachSlot::category,
        StomachSlot::new
    );

    /**
     * Returns the effectiveness multiplier (0.0–1.0).
     * Stays at 1.0 for the first half of the duration, then linearly decays to 0.
     */
    public float efficiency() {
        // Guards the division below, so a zero-length slot contributes nothing.
        if (totalTicks == 0) return 0f;
        float halfTicks = totalTicks / 2f;
        // With totalTicks 200, halfTicks is 100: remaining 150 gives 1.0, remaining 50 gives 0.5,
        // remaining 0 gives 0.
        return remainingTicks >= halfTicks ? 1f : (remainingTicks / halfTicks);
    }

    /** Returns a new slot with one tick consumed. */
    public StomachSlot tick() {
        // Clamping at zero keeps repeated ticks on an expired slot from going negative.
        return new StomachSlot(itemId, hpBonus, regenBonus, totalTicks, Math.max(0, remainingTicks - 1), category);
    }

    public boolean isExpired() {
        // Using <= 0 also treats negative remaining values from decoded data as expired.
        return remainingTicks <= 0;
    }
}
