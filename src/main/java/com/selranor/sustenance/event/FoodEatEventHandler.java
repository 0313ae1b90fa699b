package com.selranor.sustenance.event;

import com.selranor.sustenance.Sustenance;
import com.selranor.sustenance.SustenanceServerConfig;
import com.selranor.sustenance.attachment.SustenanceDataAttachment;
import com.selranor.sustenance.data.GlobalFoodDiscoveryData;
import com.selranor.sustenance.data.StomachSlot;
import com.selranor.sustenance.item.SustenanceItems;
import com.selranor.sustenance.network.FoodDiscoverySyncPacket;
import com.selranor.sustenance.network.StomachSyncPacket;
import com.selranor.sustenance.tags.SustenanceTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class FoodEatEventHandler {

    /**
     * Fixed ids let removeModifier and addOrUpdateTransientModifier replace these modifiers rather
     * than stack copies.
     */
    private static final Identifier BASE_HP_ID =
            Identifier.fromNamespaceAndPath("sustenance", "base_hp_reduction");
    private static final Identifier FOOD_HP_ID =
            Identifier.fromNamespaceAndPath("sustenance", "food_hp_bonus");

    private FoodEatEventHandler() {}

    /**
     * Cancels eating when the player's stomach is full and the food isn't
     * already active.  On the server the player is told via the action bar.
     */
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack stack = event.getItem();
        if (!stack.has(DataComponents.FOOD)) return;
        if (!isSustenanceFood(stack)) return;

        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || isExempted(itemId)) return;

        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
        if (!data.isFull()) return;
        // Lets an active food be eaten again while the stomach is full, so it refreshes its own
        // slot instead of needing a free one.
        if (data.containsItem(itemId)) return; // recurring/refresh — always allow

        // Both sides run the same checks and cancel, so the client never starts an eating
        // animation the server would refuse. Only the server sends the message.
        event.setCanceled(true);
        if (player instanceof ServerPlayer sp) {
            sp.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable("sustenance.message.stomach_full")));
        }
    }

    /**
     * Handles eating a cake block by right-clicking it.  When the stomach is full
     * and cake isn't already active, the interaction is cancelled so the cake stays
     * put; otherwise the cake's slot is applied to the player.
     */
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()) return;
        // A bite that another handler has already cancelled must not apply a slot.
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        BlockState state = event.getLevel().getBlockState(event.getPos());
        Block block = state.getBlock();
        if (!(block instanceof CakeBlock)) return;
        // This mirrors vanilla's own check before a cake bite.
        if (!player.canEat(false)) return;
        // No bite either when a sneaking player holds an item (the item is used instead) or when a
        // candle goes on a whole cake.
        if (player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty())) return;
        if (event.getItemStack().is(ItemTags.CANDLES) && state.getValue(CakeBlock.BITES) == 0) return;

        Item blockItem = block.asItem();
        // asItem yields AIR for a block with no item form, and there is nothing to track for it.
        if (blockItem == Items.AIR) return;
        Identifier itemId = BuiltInRegistries.ITEM.getKey(blockItem);
        if (itemId == null || isExempted(itemId)) return;

        // isSustenanceFood is not applied here, so a cake with no food component still counts.
        // Unless it is tagged or overridden, it reads nutrition 0 and resolves to BASIC.
        ItemStack cakeStack = new ItemStack(blockItem);
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
        if (data.isFull() && !data.containsItem(itemId)) {
            event.setCanceled(true);
            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable("sustenance.message.stomach_full")));
            return;
        }
        // The slot is applied here because eating a placed cake never fires the item-use events.
        resolveSlot(itemId, cakeStack).ifPresent(slot -> applyEatenFood(player, slot));
    }

    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack stack = event.getItem();
        if (!stack.has(DataComponents.FOOD)) return;
        if (!isSustenanceFood(stack)) return;

        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || isExempted(itemId)) return;

        // There is no fullness check here because onItemUseStart already refused a full stomach
        // before eating began.
        resolveSlot(itemId, stack).ifPresent(slot -> applyEatenFood(player, slot));
    }

    /**
     * Each server tick:
     * <ol>
     *   <li>Pin food level at 10 and saturation at 0 for non-creative, non-spectator
     *       players outside Peaceful.</li>
     *   <li>Apply accumulated regen, or drain the accumulator on a negative rate.</li>
     *   <li>Tick all active slots (decrement durations).</li>
     *   <li>Tick slots extra times while the Hunger effect is active.</li>
     *   <li>Reapply attributes and send a {@link StomachSyncPacket} on expiry or every 20 ticks.</li>
     * </ol>
     */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        FoodData food = player.getFoodData();
        if (!player.isCreative() && !player.isSpectator()
                && player.level().getDifficulty() != Difficulty.PEACEFUL) {
            // Holding food at 10 keeps vanilla natural regeneration (which needs 18) and
            // starvation (at 0) from running, while sprinting (which needs more than 6) still
            // works. Healing then comes only from the stomach regen below.
            food.setFoodLevel(10);
            food.setSaturation(0f);
        }

        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());

        // Positive net rate → accumulate regen; negative net rate → drain accumulator.
        float rate = data.getTotalRegenRate();
        if (rate > 0f) {
            data.addRegen(rate);
            float acc = data.getRegenAccumulator();
            if (acc >= 1f) {
                // Heal whole points only and keep the fractional remainder.
                float heal = (float) Math.floor(acc);
                // At full health the whole points are still taken out of the accumulator, so they
                // are lost rather than banked. An accumulator of 2.4 heals nothing and leaves 0.4.
                if (player.getHealth() < player.getMaxHealth()) {
                    player.heal(heal);
                }
                // Keeps only the fraction, so an accumulator of 1.3 heals 1 and leaves 0.3.
                data.setRegenAccumulator(acc - heal);
            }
        } else if (rate < 0f) {
            // Negative rate: drain accumulated progress at the same speed it was built.
            data.setRegenAccumulator(Math.max(0f, data.getRegenAccumulator() + rate));
        }

        boolean expired = data.tick();

        // Hunger effect speeds up slot timers
        MobEffectInstance hungerEffect = player.getEffect(MobEffects.HUNGER);
        if (hungerEffect != null) {
            // Amplifier 0 with a multiplier of 2 gives 2 extra ticks, so slots age 3 ticks per
            // game tick. A multiplier of 0 turns the speedup off.
            int extra = (hungerEffect.getAmplifier() + 1)
                    * SustenanceServerConfig.HUNGER_EFFECT_TICK_MULTIPLIER.get();
            for (int t = 0; t < extra; t++) {
                // Once any extra tick reports an expiry, expired stays true, and that alone forces
                // the sync below.
                if (data.tick()) expired = true;
            }
        }

        // Sync when something changed (expiry) or periodically (every 20 ticks).
        if (expired || player.tickCount % 20 == 0) {
            applyAttributes(player, data);
            PacketDistributor.sendToPlayer(player,
                    new StomachSyncPacket(data.getSlots(),
                            SustenanceServerConfig.HUNGER_EFFECT_TICK_MULTIPLIER.get()));
        }
    }

    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());

        // Two-way sync between player data and global data (when enabled):
        //   global entries are copied into the player's data, and the player's
        //   pre-existing entries are published to the global store and other players.
        if (SustenanceServerConfig.SHARED_DISCOVERIES.get()) {
            MinecraftServer mcServer = ServerLifecycleHooks.getCurrentServer();
            if (mcServer != null) {
                GlobalFoodDiscoveryData global = GlobalFoodDiscoveryData.get(mcServer);

                // Snapshot the player's own entries before pulling in global ones.
                List<StomachSlot> preExisting =
                        new ArrayList<>(data.getDiscoveredTemplates().values());

                // Pull global → player.
                global.getDiscovered().values().forEach(data::discover);

                // Publish the player's pre-existing entries; only entries new to the
                // global store are sent on to the other online players.
                for (StomachSlot slot : preExisting) {
                    if (global.discover(slot)) {
                        for (ServerPlayer online : mcServer.getPlayerList().getPlayers()) {
                            if (online == player) continue;
                            SustenanceDataAttachment onlineData = online.getData(SustenanceDataAttachment.STOMACH.get());
                            // The other player receives their full discovery list only when this
                            // entry was new to them.
                            if (onlineData.discover(slot)) {
                                PacketDistributor.sendToPlayer(online,
                                        new FoodDiscoverySyncPacket(
                                                new ArrayList<>(onlineData.getDiscoveredTemplates().values())));
                            }
                        }
                    }
                }
            }
        }

        // Transient modifiers are not saved with the player, so they are rebuilt on every login.
        applyAttributes(player, data);
        syncAll(player, data);
        giveJournalIfMissing(player);
    }

    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());

        // Only wipe effects on a death respawn.  When endConquered is true this is
        // a return from the End, so the stomach is kept as-is.
        if (!event.isEndConquered()) {
            data.clearActiveSlots();
        }

        // Respawn produces a fresh player whose attributes lack the transient modifiers, so they
        // are rebuilt even when the stomach is kept.
        applyAttributes(player, data);
        syncAll(player, data);
    }

    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
        applyAttributes(player, data);
        syncAll(player, data);
    }

    /**
     * Grants a Food Journal to a player who has never received one.  The
     * received flag is set before the item is added.
     */
    private static void giveJournalIfMissing(ServerPlayer player) {
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
        if (data.hasReceivedJournal()) return;
        // Because the flag is set before addItem, a player whose inventory can't take the journal
        // is not offered one again on later logins.
        data.markJournalReceived();
        player.addItem(new ItemStack(SustenanceItems.FOOD_JOURNAL.get()));
    }

    private static void syncAll(ServerPlayer player, SustenanceDataAttachment data) {
        PacketDistributor.sendToPlayer(player,
                new StomachSyncPacket(data.getSlots(),
                        SustenanceServerConfig.HUNGER_EFFECT_TICK_MULTIPLIER.get()));
        PacketDistributor.sendToPlayer(player,
                new FoodDiscoverySyncPacket(
                        new ArrayList<>(data.getDiscoveredTemplates().values())));
    }

    /**
     * Resolves the stomach slot to apply when a Sustenance food is eaten.
     * Always returns a slot.
     *
     * <p>Resolution priority:
     * <ol>
     *   <li>Config override (per-item stats, then toxic/premium/basic override lists).</li>
     *   <li>TOXIC_FOOD tag.</li>
     *   <li>PREMIUM_MEAL tag.</li>
     *   <li>BASIC_FOOD tag.</li>
     *   <li>Nutrition ≥ 6 → PREMIUM slot.</li>
     *   <li>Everything else → BASIC slot.</li>
     * </ol>
     */
    private static Optional<StomachSlot> resolveSlot(Identifier itemId, ItemStack stack) {
        // Config is checked before tags so an operator can move a tagged item into another
        // category.
        Optional<StomachSlot> configOverride = getConfigOverride(itemId);
        if (configOverride.isPresent()) return configOverride;

        // Toxic—foods that penalise HP/regen
        if (stack.is(SustenanceTags.Items.TOXIC_FOOD)) {
            return Optional.of(new StomachSlot(itemId,
                    -(float) (double) SustenanceServerConfig.TOXIC_HP_PENALTY.get(),
                    -(float) (double) SustenanceServerConfig.TOXIC_REGEN_PENALTY.get(),
                    SustenanceServerConfig.TOXIC_TICKS.get(),
                    StomachSlot.FoodCategory.TOXIC));
        }

        // Premium tag
        if (stack.is(SustenanceTags.Items.PREMIUM_MEAL)) {
            return Optional.of(new StomachSlot(itemId,
                    (float) (double) SustenanceServerConfig.PREMIUM_HP_BONUS.get(),
                    (float) (double) SustenanceServerConfig.PREMIUM_REGEN_BONUS.get(),
                    SustenanceServerConfig.PREMIUM_TICKS.get(),
                    StomachSlot.FoodCategory.PREMIUM));
        }

        // Basic tag
        if (stack.is(SustenanceTags.Items.BASIC_FOOD)) {
            return Optional.of(new StomachSlot(itemId,
                    (float) (double) SustenanceServerConfig.BASIC_HP_BONUS.get(),
                    (float) (double) SustenanceServerConfig.BASIC_REGEN_BONUS.get(),
                    SustenanceServerConfig.BASIC_TICKS.get(),
                    StomachSlot.FoodCategory.BASIC));
        }

        // Nutrition-based fallback for untagged items: ≥ 6 is premium, anything
        // lower (or a missing food component) is basic.
        FoodProperties foodComp = stack.get(DataComponents.FOOD);
        int nutrition = foodComp != null ? foodComp.nutrition() : 0;
        // Nutrition 6 resolves to PREMIUM and nutrition 5 to BASIC.
        if (nutrition >= 6) {
            return Optional.of(new StomachSlot(itemId,
                    (float) (double) SustenanceServerConfig.PREMIUM_HP_BONUS.get(),
                    (float) (double) SustenanceServerConfig.PREMIUM_REGEN_BONUS.get(),
                    SustenanceServerConfig.PREMIUM_TICKS.get(),
                    StomachSlot.FoodCategory.PREMIUM));
        }
        return Optional.of(new StomachSlot(itemId,
                (float) (double) SustenanceServerConfig.BASIC_HP_BONUS.get(),
                (float) (double) SustenanceServerConfig.BASIC_REGEN_BONUS.get(),
                SustenanceServerConfig.BASIC_TICKS.get(),
                StomachSlot.FoodCategory.BASIC));
    }

    private static void applyEatenFood(ServerPlayer player, StomachSlot slot) {
        SustenanceDataAttachment data = player.getData(SustenanceDataAttachment.STOMACH.get());
        data.addFood(slot);
        // The result gates both the discovery packet and the shared-store update below.
        boolean templateChanged = data.discover(slot);
        applyAttributes(player, data);

        PacketDistributor.sendToPlayer(player,
                new StomachSyncPacket(data.getSlots(),
                        SustenanceServerConfig.HUNGER_EFFECT_TICK_MULTIPLIER.get()));

        if (templateChanged) {
            PacketDistributor.sendToPlayer(player,
                    new FoodDiscoverySyncPacket(
                            new ArrayList<>(data.getDiscoveredTemplates().values())));
        }

        // Record the discovery in the world-shared store and propagate to all players.
        // only needed when this player discovered a new food.
        if (templateChanged && SustenanceServerConfig.SHARED_DISCOVERIES.get()) {
            MinecraftServer mcServer = ServerLifecycleHooks.getCurrentServer();
            if (mcServer == null) return;
            GlobalFoodDiscoveryData global = GlobalFoodDiscoveryData.get(mcServer);
            if (global.discover(slot)) {
                for (ServerPlayer online : mcServer.getPlayerList().getPlayers()) {
                    if (online == player) continue;
                    SustenanceDataAttachment onlineData = online.getData(SustenanceDataAttachment.STOMACH.get());
                    if (onlineData.discover(slot)) {
                        PacketDistributor.sendToPlayer(online,
                                new FoodDiscoverySyncPacket(
                                        new ArrayList<>(onlineData.getDiscoveredTemplates().values())));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the two MAX_HEALTH transient modifiers (base reduction + food bonus).
     * The food bonus is clamped so that max health never drops below 2.
     */
    private static void applyAttributes(ServerPlayer player, SustenanceDataAttachment data) {
        AttributeInstance maxHp = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp == null) return;

        double baseReduction = SustenanceServerConfig.BASE_HP_REDUCTION.get();
        double bonus         = data.getTotalHpBonus();

        // Remove our own modifiers before reading the value from all other modifiers.
        maxHp.removeModifier(BASE_HP_ID);
        maxHp.removeModifier(FOOD_HP_ID);

        // Max health without our modifiers, then with the base reduction applied.
        double thirdPartyMax = maxHp.getValue();
        // baseReduction is added, not subtracted, so its sign in config sets the direction. With
        // thirdPartyMax 20 and baseReduction -6, baselineMax is 14.
        double baselineMax   = thirdPartyMax + baseReduction;

        // Floor: no food combination may reduce max HP below 2 HP.
        if (baselineMax + bonus < 2.0) {
            // Raises bonus just enough to land on exactly 2. With baselineMax 14 and bonus -15,
            // bonus becomes -12; with baselineMax 1 and bonus 0, bonus becomes +1.
            bonus = 2.0 - baselineMax;
        }

        // Both modifiers are flat ADD_VALUE offsets.
        maxHp.addOrUpdateTransientModifier(new AttributeModifier(
                BASE_HP_ID, baseReduction, AttributeModifier.Operation.ADD_VALUE));

        // A zero bonus leaves FOOD_HP_ID removed instead of adding a no-op modifier. The base
        // modifier above is always re-added, even when it is 0.
        if (bonus != 0.0) {
            maxHp.addOrUpdateTransientModifier(new AttributeModifier(
                    FOOD_HP_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Returns a config-defined stat override for the item specified by {@code itemId},
     * or {@link Optional#empty()} if no override exists.
     * Checked in precedence order: per-item stats → toxic → premium → basic.
     */
    private static Optional<StomachSlot> getConfigOverride(Identifier itemId) {
        String id = itemId.toString();

        // 1. per-item stats
        for (String entry : SustenanceServerConfig.CUSTOM_FOOD_STATS.get()) {
            // An entry has the form id|hp|regen|ticks with each field trimmed, for example
            // "minecraft:apple|2|0.5|1200". An entry with the wrong field count is skipped without
            // a log message.
            String[] parts = entry.split("\\|");
            if (parts.length != 4) continue;
            if (!parts[0].trim().equals(id)) continue;
            try {
                // The first valid matching entry wins and later duplicates are ignored. Ticks are
                // parsed first, so a bad tick count is caught before hp and regen are read.
                int ticks = Integer.parseInt(parts[3].trim());
                if (ticks <= 0) {
                    Sustenance.LOGGER.warn(
                            "[Sustenance] custom_food_stats entry has non-positive ticks, skipping: {}", entry);
                    continue;
                }
                float hp    = Float.parseFloat(parts[1].trim());
                float regen = Float.parseFloat(parts[2].trim());
                // Classify by which category the stats most resemble
                StomachSlot.FoodCategory cat = hp < 0f ? StomachSlot.FoodCategory.TOXIC
                        : regen > (float)(double) SustenanceServerConfig.BASIC_REGEN_BONUS.get()
                                ? StomachSlot.FoodCategory.PREMIUM : StomachSlot.FoodCategory.BASIC;
                return Optional.of(new StomachSlot(itemId, hp, regen, ticks, cat));
            } catch (NumberFormatException e) {
                // A malformed matching entry falls through to the next entry, and then to the
                // override lists.
                Sustenance.LOGGER.warn("[Sustenance] Malformed custom_food_stats entry: {}", entry);
            }
        }

        // 2. toxic_overrides
        if (SustenanceServerConfig.TOXIC_OVERRIDES.get().stream().anyMatch(s -> s.trim().equals(id))) {
            return Optional.of(new StomachSlot(itemId,
                    -(float)(double) SustenanceServerConfig.TOXIC_HP_PENALTY.get(),
                    -(float)(double) SustenanceServerConfig.TOXIC_REGEN_PENALTY.get(),
                    SustenanceServerConfig.TOXIC_TICKS.get(),
                    StomachSlot.FoodCategory.TOXIC));
        }

        // 3. premium_overrides
        if (SustenanceServerConfig.PREMIUM_OVERRIDES.get().stream().anyMatch(s -> s.trim().equals(id))) {
            return Optional.of(new StomachSlot(itemId,
                    (float)(double) SustenanceServerConfig.PREMIUM_HP_BONUS.get(),
                    (float)(double) SustenanceServerConfig.PREMIUM_REGEN_BONUS.get(),
                    SustenanceServerConfig.PREMIUM_TICKS.get(),
                    StomachSlot.FoodCategory.PREMIUM));
        }

        // 4. basic_overrides
        if (SustenanceServerConfig.BASIC_OVERRIDES.get().stream().anyMatch(s -> s.trim().equals(id))) {
            return Optional.of(new StomachSlot(itemId,
                    (float)(double) SustenanceServerConfig.BASIC_HP_BONUS.get(),
                    (float)(double) SustenanceServerConfig.BASIC_REGEN_BONUS.get(),
                    SustenanceServerConfig.BASIC_TICKS.get(),
                    StomachSlot.FoodCategory.BASIC));
        }

        return Optional.empty();
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /**
     * Accepts food items with positive nutrition.
     *
     * <p>Items without a food component are never tracked.  Food items with zero
     * nutrition are tracked only when a config override exists for them.
     */
    private static boolean isSustenanceFood(ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) return false;        // no food component → not food
        if (food.nutrition() > 0) return true; // regular food → Sustenance tracks it
        // Zero-nutrition food: only track it if the server operator has
        // explicitly opted it in via config.
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // A tag alone does not opt in a zero-nutrition food; only a config override does.
        return itemId != null && getConfigOverride(itemId).isPresent();
    }

    private static boolean isExempted(Identifier itemId) {
        String id = itemId.toString();
        // Entries must match the full id exactly after trimming. There are no wildcards or
        // namespace-only entries.
        return SustenanceServerConfig.EXEMPTIONS.get().stream().anyMatch(s -> s.trim().equals(id));
    }
}
