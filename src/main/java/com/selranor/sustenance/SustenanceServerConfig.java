package com.selranor.sustenance;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All tunable server values for Sustenance.
 *
 * Effect model:
 *   - Empty stomach: player max-HP is reduced by |BASE_HP_REDUCTION| (e.g. -8 → 20 HP becomes 12 HP).
 *   - Each active food slot adds Hp bonus to max-HP and provides HP regen per tick.
 *   - Toxic food subtracts from those bonuses.
 */
public final class SustenanceServerConfig
{
    /**
     * Built last in the static block, after every value has been defined. Values can only be read
     * once the server config is loaded.
     */
    public static final ModConfigSpec SPEC;

    // ── Base HP ────────────────────────────────────────────────────────────
    /** Max-HP modifier applied to all players at all times. Default -8 → 12 HP with empty stomach. */
    public static final ModConfigSpec.DoubleValue BASE_HP_REDUCTION;

    // ── Basic food ─────────────────────────────────────────────────────────
    public static final ModConfigSpec.DoubleValue BASIC_HP_BONUS;
    /** HP regen per tick per basic-food slot (at 100% efficiency). */
    public static final ModConfigSpec.DoubleValue BASIC_REGEN_BONUS;
    public static final ModConfigSpec.IntValue    BASIC_TICKS;

    // ── Premium meal ───────────────────────────────────────────────────────
    public static final ModConfigSpec.DoubleValue PREMIUM_HP_BONUS;
    /** HP regen per tick per premium-meal slot (at 100% efficiency). */
    public static final ModConfigSpec.DoubleValue PREMIUM_REGEN_BONUS;
    public static final ModConfigSpec.IntValue    PREMIUM_TICKS;

    // ── Toxic food ─────────────────────────────────────────────────────────
    /** Max-HP penalty (positive value = amount removed from bonus). */
    public static final ModConfigSpec.DoubleValue TOXIC_HP_PENALTY;
    /** HP regen reduction per tick per toxic-food slot. */
    public static final ModConfigSpec.DoubleValue TOXIC_REGEN_PENALTY;
    public static final ModConfigSpec.IntValue    TOXIC_TICKS;

    // ── Hunger multiplier ──────────────────────────────────────────────────
    /**
     * Extra stomach-decay ticks per Hunger effect amplifier level per game tick.
     * Default = 1 means Hunger I doubles decay; Hunger II triples it.
     */
    public static final ModConfigSpec.IntValue HUNGER_EFFECT_TICK_MULTIPLIER;

    // ── Shared discoveries ────────────────────────────────────────────────
    /** When true, all players on the server share a single set of discovered foods. */
    public static final ModConfigSpec.BooleanValue SHARED_DISCOVERIES;

    // ── Per-item overrides ─────────────────────────────────────────────────
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PREMIUM_OVERRIDES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BASIC_OVERRIDES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> TOXIC_OVERRIDES;

    /**
     * Per-item custom stat overrides.
     * Format: "namespace:item|hp_bonus|regen_bonus|duration_ticks"
     * Example: "minecraft:golden_carrot|4.0|0.015|6000"
     * Values may be negative for toxic effects.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_FOOD_STATS;

    /**
     * Items that are fully exempt from Sustenance tracking: they can be eaten freely,
     * never consume a stomach slot, and are never added to the food journal.
     * Format: item ID string, e.g. "minecraft:chorus_fruit"
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXEMPTIONS;

    static
    {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // b.comment applies to the next define. The range -18 to 0 can only lower max HP. At -18,
        // 20 HP drops to 2.
        b.comment("Base max-HP modifier applied to all players. Default -8 reduces 20 → 12 HP.");
        BASE_HP_REDUCTION = b.defineInRange("base_hp_reduction", -8.0, -18.0, 0.0);

        // push/pop scope these keys to the section, e.g. basic_food.hp_bonus. The hp_bonus,
        // regen_bonus and ticks names repeat in each section and would collide without the
        // sections.
        b.push("basic_food");
        BASIC_HP_BONUS = b
            .comment("Max-HP bonus per active basic-food slot (at 100% efficiency).")
            .defineInRange("hp_bonus", 2.0, 0.0, 40.0);
        BASIC_REGEN_BONUS = b
            .comment("HP regen per tick per basic-food slot (at 100% efficiency). 0.005 ≈ 1 HP per 200 ticks.")
            .defineInRange("regen_bonus", 0.005, 0.0, 1.0);
        // Basic food lasts between 600 ticks (30 s) and 144000 ticks (2 h).
        BASIC_TICKS = b
            .comment("Basic food duration in ticks. 3600 = 3 minutes.")
            .defineInRange("ticks", 3600, 600, 144000);
        b.pop();

        b.push("premium_meal");
        PREMIUM_HP_BONUS = b
            .comment("Max-HP bonus per active premium-meal slot (at 100% efficiency).")
            .defineInRange("hp_bonus", 8.0, 0.0, 40.0);
        // 0.02 × 50 ticks = 1 HP, against 0.005 × 200 ticks for basic food, which makes premium
        // four times faster.
        PREMIUM_REGEN_BONUS = b
            .comment("HP regen per tick per premium-meal slot (at 100% efficiency). 0.02 ≈ 1 HP per 50 ticks.")
            .defineInRange("regen_bonus", 0.02, 0.0, 1.0);
        PREMIUM_TICKS = b
            .comment("Premium meal duration in ticks. 24000 = 20 minutes.")
            .defineInRange("ticks", 24000, 1200, 144000);
        b.pop();

        b.push("toxic_food");
        // Stored as a positive value and subtracted, so 0 disables the toxic max-HP penalty.
        TOXIC_HP_PENALTY = b
            .comment("Max-HP penalty per active toxic-food slot (positive value = more penalty).")
            .defineInRange("hp_penalty", 2.0, 0.0, 20.0);
        TOXIC_REGEN_PENALTY = b
            .comment("HP regen reduction per tick per toxic-food slot.")
            .defineInRange("regen_penalty", 0.01, 0.0, 1.0);
        TOXIC_TICKS = b
            .comment("Toxic food duration in ticks. 1200 = 1 minute.")
            .defineInRange("ticks", 1200, 200, 24000);
        b.pop();

        // The minimum of 1 means the Hunger effect always speeds up stomach decay. It cannot be
        // tuned down to no effect.
        HUNGER_EFFECT_TICK_MULTIPLIER = b
            .comment("Extra stomach-decay ticks per Hunger effect amplifier level per game tick.",
                     "Hunger I (amp 0) = 1 extra tick → 2x decay. Hunger II = 2 extra → 3x decay.")
            .defineInRange("hunger_effect_tick_multiplier", 1, 1, 10);

        SHARED_DISCOVERIES = b
            .comment("When true, food discoveries are shared across all players on the server.",
                     "When false (default), each player has their own journal of discovered foods.")
            .define("shared_discoveries", false);

        // This section stays open through the override, custom and exemption lists, for example
        // food_overrides.exemptions. It is closed at the final pop.
        b.push("food_overrides");
        // The validator only checks that each element is a String. Item IDs are not checked here.
        PREMIUM_OVERRIDES = b
            .comment("Force these item IDs to be treated as Premium Meals regardless of tags.",
                     "Example: [\"othermod:magic_stew\"]")
            .defineListAllowEmpty("premium", List.of(), () -> "", o -> o instanceof String);
        BASIC_OVERRIDES = b
            .comment("Force these item IDs to be treated as Basic Foods regardless of tags.",
                     "Example: [\"othermod:simple_snack\"]")
            .defineListAllowEmpty("basic", List.of(), () -> "", o -> o instanceof String);
        TOXIC_OVERRIDES = b
            .comment("Force these item IDs to be treated as Toxic Foods regardless of tags.",
                     "Example: [\"othermod:poison_berry\"]")
            .defineListAllowEmpty("toxic", List.of(), () -> "", o -> o instanceof String);

        // In the example, a golden carrot gives +4 max HP and 0.015 HP per tick for 6000 ticks (5
        // minutes).
        CUSTOM_FOOD_STATS = b
            .comment("Per-item custom stats. Format: \"namespace:item|hp_bonus|regen_bonus|duration_ticks\"",
                     "hp_bonus and regen_bonus can be negative for toxic effects.",
                     "Example: [\"minecraft:golden_carrot|4.0|0.015|6000\"]")
            .defineListAllowEmpty("custom", List.of(), () -> "", o -> o instanceof String);

        // By default only chorus fruit is exempt. An empty list exempts nothing.
        EXEMPTIONS = b
            .comment("Items exempt from Sustenance tracking. These can be eaten freely,",
                     "never count against stomach capacity, and never appear in the journal.",
                     "Example: [\"minecraft:chorus_fruit\", \"minecraft:honey_bottle\"]")
            .defineListAllowEmpty("exemptions", List.of("minecraft:chorus_fruit"), () -> "", o -> o instanceof String);

        b.pop();

        SPEC = b.build();
    }

    private SustenanceServerConfig() {}
}
