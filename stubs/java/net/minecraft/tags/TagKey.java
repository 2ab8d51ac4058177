// Stand-in for Minecraft's TagKey: a tag with its vanilla members, by id path.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<String> members) {
    static <T> TagKey<T> of(String path, String... members) {
        return new TagKey<>(Identifier.withDefaultNamespace(path), Set.of(members));
    }
}
