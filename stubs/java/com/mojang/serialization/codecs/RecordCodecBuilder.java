// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for an object from its fields' codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, A>(MapCodec<A> field, Function<O, A> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(JsonObject object, O value) {
        object.add(field.name(), field.codec().encode(getter.apply(value)));
    }

    public static final class Instance<O> {
        /**
         * This stub has only a five-field group; DataFixerUpper's Instance has group overloads for
         * other field counts.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {

        public Codec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            return Codec.of(value -> {
                JsonObject object = new JsonObject();
                f1.write(object, value);
                f2.write(object, value);
                f3.write(object, value);
                f4.write(object, value);
                f5.write(object, value);
                return object;
            }, (JsonElement json) -> {
                JsonObject o = json.getAsJsonObject();
                return constructor.apply(f1.field().read(o), f2.field().read(o), f3.field().read(o),
                        f4.field().read(o), f5.field().read(o));
            });
        }
    }
}
