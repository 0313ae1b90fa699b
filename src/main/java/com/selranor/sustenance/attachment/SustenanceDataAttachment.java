package com.selranor.sustenance.attachment;

import com.selranor.sustenance.data.StomachSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-player stomach state: up to MAX_SLOTS active foods, one slot per item id, plus every food
 * template this player has discovered.
 */
public class SustenanceDataAttachment implements ValueIOSerializable {

    public static final int MAX_SLOTS = 3;
    public static volatile int serverHungerDecayMultiplier = 1;

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "sustenance");

    /**
     * copyOnDeath carries the whole state, including active slots and discoveries, over to the
     * respawned player.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<SustenanceDataAttachment>> STOMACH =
        ATTACHMENT_TYPES.register("stomach", () ->
            AttachmentType.serializable(SustenanceDataAttachment::new)
                .copyOnDeath()
                .build()
        );

    /**
     * Order is kept; addFood replaces a match in place, so a re-eaten food keeps its position.
     */
    private final List<StomachSlot> slots = new ArrayList<>();
    private float regenAccumulator = 0f;
    private boolean hasReceivedJournal = false;
    private int discoveryVersion = 0;
    private final Map<Identifier, StomachSlot> discoveredTemplates = new LinkedHashMap<>();

    // ---- Slot accessors ----

    public List<StomachSlot> getSlots() {
        return Collections.unmodifiableList(slots);
    }

    public boolean isFull() {
        return slots.size() >= MAX_SLOTS;
    }

    public boolean containsItem(Identifier itemId) {
        for (StomachSlot s : slots) {
            if (s.itemId().equals(itemId)) return true;
        }
        return false;
    }

    /**
     * Adds a freshly-eaten food. If a slot for the same item already exists, it is
     * replaced by the new instance. If the stomach is full and the item isn't
     * already present, the food is rejected.
     */
    public void addFood(StomachSlot slot) {
        // Matching by item id keeps one slot per item, and re-eating a food refreshes it even when
        // the stomach is full.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).itemId().equals(slot.itemId())) {
                slots.set(i, slot);
                return;
            }
        }
        // Nothing reports a dropped food, so callers can check isFull and containsItem beforehand.
        if (slots.size() < MAX_SLOTS) {
            slots.add(slot);
        }
    }

    /**
     * The incoming list is taken as is; neither MAX_SLOTS nor one-slot-per-item is applied here.
     */
    public void setSlots(List<StomachSlot> incoming) {
        slots.clear();
        slots.addAll(incoming);
    }

    // ---- Discovery ----

    /**
     * Records that this player has eaten the given food at least once. Returns true if
     * this is a new discovery OR if the stored template's values changed. On change,
     * discoveryVersion is bumped.
     */
    public boolean discover(StomachSlot template) {
        // Record equality compares every component, so a template differing only in remainingTicks
        // also counts as changed.
        StomachSlot old = discoveredTemplates.put(template.itemId(), template);
        boolean changed = old == null || !old.equals(template);
        if (changed) discoveryVersion++;
        return changed;
    }

    /** Read-only view of all foods this player has discovered so far. */
    public Map<Identifier, StomachSlot> getDiscoveredTemplates() {
        return Collections.unmodifiableMap(discoveredTemplates);
    }

    /** Bumped whenever the discovered set changes. */
    public int getDiscoveryVersion() {
        return discoveryVersion;
    }

    /** Replaces the discovered set wholesale. */
    public void setDiscoveredTemplates(List<StomachSlot> templates) {
        discoveredTemplates.clear();
        for (StomachSlot s : templates) {
            discoveredTemplates.put(s.itemId(), s);
        }
        // The version bumps even when the new list matches the old one.
        discoveryVersion++;
    }

    // ---- Per-tick update ----

    /**
     * Advance all slots by one game tick. Expired slots are removed.
     * Returns true if any slot expired this tick.
     */
    public boolean tick() {
        boolean expired = false;
        // Walking backward means removing index i never shifts a slot that is still to be visited.
        for (int i = slots.size() - 1; i >= 0; i--) {
            // Slots are immutable, so the ticked copy must be written back. A slot with 1 tick
            // left reaches 0 and is removed on this call.
            StomachSlot ticked = slots.get(i).tick();
            if (ticked.isExpired()) {
                slots.remove(i);
                expired = true;
            } else {
                slots.set(i, ticked);
            }
        }
        return expired;
    }

    // ---- Aggregated effects ----

    /** Sum of HP bonuses across all active slots, scaled by efficiency. */
    public double getTotalHpBonus() {
        double total = 0;
        for (StomachSlot s : slots) {
            // Example: hpBonus 4 at efficiency 0.5 adds 2.0.
            total += s.hpBonus() * s.efficiency();
        }
        return total;
    }

    /** Sum of regen bonuses across all active slots, scaled by efficiency. */
    public float getTotalRegenRate() {
        float rate = 0f;
        for (StomachSlot s : slots) {
            rate += s.regenBonus() * s.efficiency();
        }
        return rate;
    }

    public void addRegen(float amount) {
        // tick never touches this; only setRegenAccumulator, clearActiveSlots and deserialize
        // reset it.
        regenAccumulator += amount;
    }

    public float getRegenAccumulator() {
        return regenAccumulator;
    }

    public void setRegenAccumulator(float value) {
        this.regenAccumulator = value;
    }

    // ---- Journal state ----

    public boolean hasReceivedJournal() {
        return hasReceivedJournal;
    }

    public void markJournalReceived() {
        hasReceivedJournal = true;
    }

    /**
     * Immediately clears the player's active stomach and regen accumulator.
     * Discoveries are preserved.
     */
    public void clearActiveSlots() {
        slots.clear();
        regenAccumulator = 0f;
    }

    // ---- Serialization ----

    @Override
    public void serialize(ValueOutput output) {
        // Key names here must match the ones read in deserialize.
        ValueOutput.TypedOutputList<StomachSlot> slotList = output.list("slots", StomachSlot.CODEC);
        for (StomachSlot s : slots) slotList.add(s);
        output.putFloat("regen_acc", regenAccumulator);
        output.putBoolean("has_received_journal", hasReceivedJournal);
        ValueOutput.TypedOutputList<StomachSlot> discoveredList = output.list("discovered_foods", StomachSlot.CODEC);
        for (StomachSlot s : discoveredTemplates.values()) discoveredList.add(s);
    }

    @Override
    public void deserialize(ValueInput input) {
        // Missing keys fall back to an empty list, 0 or false, so partial data still loads.
        slots.clear();
        input.listOrEmpty("slots", StomachSlot.CODEC).forEach(slots::add);
        regenAccumulator = input.getFloatOr("regen_acc", 0f);
        hasReceivedJournal = input.getBooleanOr("has_received_journal", false);
        discoveredTemplates.clear();
        // A later entry with a repeated item id overwrites the earlier one.
        input.listOrEmpty("discovered_foods", StomachSlot.CODEC)
            .forEach(s -> discoveredTemplates.put(s.itemId(), s));
    }
}
