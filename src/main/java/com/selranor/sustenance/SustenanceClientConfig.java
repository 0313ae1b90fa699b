/*
 * Client config with two integer offsets that place the stomach HUD panel relative to the screen
 * center and bottom.
 */
package com.selranor.sustenance;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SustenanceClientConfig
{
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue HUD_OFFSET_X;
    public static final ModConfigSpec.IntValue HUD_OFFSET_Y;

    static
    {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // This value may range from -960 to 960, so it can be negative to push the panel left of
        // center.
        HUD_OFFSET_X = b
            .comment("Stomach HUD panel center X offset from screen center in pixels. Positive = right.",
                     "Default 125 places the panel 8px to the right of the hotbar right edge.")
            .defineInRange("hud_offset_x", 125, -960, 960);
        HUD_OFFSET_Y = b
            .comment("Stomach HUD panel Y distance from screen bottom in pixels.",
                     "Default 20 aligns the slot icons with the hotbar item row.")
            .defineInRange("hud_offset_y", 20, 0, 540);
        // The spec is built only after both values are defined, so it includes both of them.
        SPEC = b.build();
    }

    private SustenanceClientConfig() {}
}
