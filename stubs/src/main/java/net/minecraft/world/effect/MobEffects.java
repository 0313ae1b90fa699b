// Stand-in for the game (Minecraft).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    public static final Holder<MobEffect> HUNGER =
            new Holder<>(new ResourceKey<>(Identifier.parse("mob_effect"), Identifier.parse("hunger")), new MobEffect());

    private MobEffects() {}
}
