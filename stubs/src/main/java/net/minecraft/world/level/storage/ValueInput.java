// Stand-in for the game (Minecraft): reads saved values from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.List;

public record ValueInput(JsonObject json) {

    public <T> List<T> listOrEmpty(String name, Codec<T> codec) {
        JsonElement list = json.get(name);
        return list == null ? List.of() : codec.listOf().decode(list);
    }

    public float getFloatOr(String name, float fallback) {
        JsonElement value = json.get(name);
        return value == null ? fallback : value.getAsFloat();
    }

    public boolean getBooleanOr(String name, boolean fallback) {
        JsonElement value = json.get(name);
        return value == null ? fallback : value.getAsBoolean();
    }
}
