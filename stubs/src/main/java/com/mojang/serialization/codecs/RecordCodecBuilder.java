// Stand-in for Mojang's serialization library (not served by any reachable registry): a record
// codec built from its fields, each with the getter that reads it.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

/**
 * Builds codecs straight over Gson objects and groups exactly six fields, whereas Mojang's builder
 * encodes to any DynamicOps format and groups from one to sixteen.
 */
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(JsonObject object, O value) {
        field.write(object, getter.apply(value));
    }

    private F read(JsonObject object) {
        return field.read(object);
    }

    public static final class Instance<O> {
        public <F1, F2, F3, F4, F5, F6> P6<O, F1, F2, F3, F4, F5, F6> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    public record P6<O, F1, F2, F3, F4, F5, F6>(
            RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {

        public Codec<O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> constructor) {
            return Codec.of(value -> {
                JsonObject object = new JsonObject();
                for (RecordCodecBuilder<O, ?> f : List.of(f1, f2, f3, f4, f5, f6)) f.write(object, value);
                return object;
            }, json -> {
                JsonObject o = json.getAsJsonObject();
                return constructor.apply(f1.read(o), f2.read(o), f3.read(o), f4.read(o), f5.read(o), f6.read(o));
            });
        }
    }
}
