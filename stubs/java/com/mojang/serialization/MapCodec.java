// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(String name, Codec<A> codec, boolean optional, A defaultValue) {

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * A missing required field throws here; DataFixerUpper reports it as an error result instead.
     */
    public A read(JsonObject object) {
        if (!object.has(name)) {
            if (optional) return defaultValue;
            throw new IllegalArgumentException("No key " + name);
        }
        return codec.decode(object.get(name));
    }
}
