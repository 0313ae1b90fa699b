// Stand-in for the game (Minecraft).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    /**
     * No min or max is kept, unlike the game's 1 to 1024.
     */
    public static final Holder<Attribute> MAX_HEALTH =
            new Holder<>(new ResourceKey<>(Identifier.parse("attribute"), Identifier.parse("max_health")), new Attribute(20.0));

    private Attributes() {}
}
