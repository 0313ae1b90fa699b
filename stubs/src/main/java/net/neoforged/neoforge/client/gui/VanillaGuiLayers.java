// Stand-in for the loader (NeoForge).
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier HOTBAR = Identifier.parse("hotbar");
    public static final Identifier FOOD_LEVEL = Identifier.parse("food_level");

    private VanillaGuiLayers() {}
}
