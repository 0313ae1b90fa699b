/*
 * Keeps one world-wide map from item id to the latest food template, saved as a plain list through
 * CODEC and reached through get from the overworld's data storage. discover replaces the stored
 * entry but marks the data dirty only when the value actually differs, so eating an already-known
 * food with identical values does not trigger a save.
 */
package com.selranor.sustenance.data;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * World-save-scoped aggregation of foods discovered on this server, stored with
 * the overworld's saved data so the list survives restart.
 */
public class GlobalFoodDiscoveryData extends SavedData {

    /**
     * Decoding refills the map in list order, so if two entries share an item id the later one
     * wins; encoding writes the values back in map order.
     */
    public static final Codec<GlobalFoodDiscoveryData> CODEC = StomachSlot.CODEC.listOf().xmap(
        list -> {
            GlobalFoodDiscoveryData d = new GlobalFoodDiscoveryData();
            for (StomachSlot s : list) d.discovered.put(s.itemId(), s);
            return d;
        },
        data -> new ArrayList<>(data.discovered.values())
    );

    public static final SavedDataType<GlobalFoodDiscoveryData> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("sustenance", "global_discoveries"),
        GlobalFoodDiscoveryData::new,
        CODEC
    );

    /**
     * A LinkedHashMap keeps first-discovery order even when an existing entry is replaced by a
     * newer template.
     */
    private final Map<Identifier, StomachSlot> discovered = new LinkedHashMap<>();

    public static GlobalFoodDiscoveryData get(MinecraftServer server) {
        // When no save exists yet, computeIfAbsent builds an empty instance through TYPE's
        // constructor.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /** Records template; returns true if new/changed. Marks this data dirty on change. */
    public boolean discover(StomachSlot template) {
        StomachSlot old = discovered.put(template.itemId(), template);
        // Record equality compares every field, including remainingTicks, so templates differing
        // only in remaining duration count as a change.
        boolean changed = old == null || !old.equals(template);
        if (changed) setDirty();
        return changed;
    }

    public Map<Identifier, StomachSlot> getDiscovered() {
        return Collections.unmodifiableMap(discovered);
    }
}
