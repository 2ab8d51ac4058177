// Stand-in for Minecraft's Registry: values by id and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<T, Identifier> keys = new HashMap<>();
    /**
     * Keyed by path alone, unlike Minecraft's full-id keys, so namespaces collide.
     */
    private final Map<String, T> byPath = new HashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        keys.put(value, id);
        byPath.put(id.getPath(), value);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public T byPath(String path) {
        return byPath.get(path);
    }
}
