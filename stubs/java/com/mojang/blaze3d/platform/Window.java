// Stand-in for Minecraft's Window: a fixed GUI-scaled size.
package com.mojang.blaze3d.platform;

/**
 * The size is fixed, unlike Minecraft's, whose scaled size follows resizing.
 */
public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
