// Stand-in for the game (Minecraft): translatable text, translated through the
// assets/<namespace>/lang/en_us.json files of every namespace that has items.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public record Component(String key) {
    private static Map<String, String> language;

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        // The table is built once, on first call, from en_us files only; the game instead uses its
        // selected language.
        if (language == null) language = loadLanguage();
        return language.getOrDefault(key, key);
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> map = new HashMap<>();
        BuiltInRegistries.ITEM.keySet().stream().map(Identifier::getNamespace).distinct().forEach(namespace ->
                Main.readResources("assets/" + namespace + "/lang/en_us.json",
                        json -> json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()))));
        return map;
    }
}
