// Stand-in for Minecraft's Attribute: a name and its vanilla default.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
