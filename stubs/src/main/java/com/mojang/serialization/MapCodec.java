// Stand-in for Mojang's serialization library (not served by any reachable registry): one named
// field of a JSON object, with the value a missing field takes (none when it is null).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void write(JsonObject object, A value) {
        object.add(name, codec.encode(value));
    }

    public A read(JsonObject object) {
        JsonElement json = object.get(name);
        if (json != null) return codec.decode(json);
        if (defaultValue == null) throw new IllegalArgumentException("No key " + name + " in " + object);
        return defaultValue;
    }
}
