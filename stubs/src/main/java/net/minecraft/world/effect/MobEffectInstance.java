// Stand-in for the game (Minecraft): an effect on an entity, lasting until it is cleared.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int amplifier) {

    public int getAmplifier() {
        return amplifier;
    }
}
