// Stand-in for the game (Minecraft): a tag, whose members are read from
// data/<namespace>/tags/<registry>/<path>.json in every class path entry.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(Identifier id) {
        return MEMBERS.computeIfAbsent(this, TagKey::load).contains(id);
    }

    private static Set<Identifier> load(TagKey<?> tag) {
        String file = "data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath()
                + "/" + tag.location.getPath() + ".json";
        Set<Identifier> members = new HashSet<>();
        // Entries are taken as plain ids, so a '#' entry naming another tag and the replace flag
        // get none of the game's handling.
        Main.readResources(file, json -> json.getAsJsonArray("values").forEach(v -> members.add(Identifier.parse(v.getAsString()))));
        return members;
    }
}
