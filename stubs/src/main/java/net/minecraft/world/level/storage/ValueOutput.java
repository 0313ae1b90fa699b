// Stand-in for the game (Minecraft): writes saved values into a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record ValueOutput(JsonObject json) {

    public <T> TypedOutputList<T> list(String name, Codec<T> codec) {
        JsonArray array = new JsonArray();
        json.add(name, array);
        return value -> array.add(codec.encode(value));
    }

    public void putFloat(String name, float value) {
        json.addProperty(name, value);
    }

    public void putBoolean(String name, boolean value) {
        json.addProperty(name, value);
    }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
