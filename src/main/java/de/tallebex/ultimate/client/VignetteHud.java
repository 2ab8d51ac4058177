/*
 * Draws a red frame of 14 nested outlines along the screen edge whose strength grows with
 * ClientProgressCache.BERSERK_STACKS relative to the configured maximum, and draws nothing at zero
 * stacks.
 */
package de.tallebex.ultimate.client;

import de.tallebex.ultimate.ExcConfig;
import de.tallebex.ultimate.progress.ClientProgressCache;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Dynamischer Rand-Effekt rund um den Bildschirm: je mehr Stacks, desto
 * stärker leuchtet ein roter Rahmen vom Rand her ein.
 */
public class VignetteHud implements HudElement {

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int stacks = ClientProgressCache.BERSERK_STACKS;
        if (stacks <= 0) return;

        Minecraft mc = Minecraft.getInstance();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        // The ratio is capped at 1: 3 of 6 stacks give 0.5 and a maxAlpha of 75.
        double ratio = Math.min(1.0, stacks / (double) ExcConfig.get().berserkerMaxStacks);
        int maxAlpha = (int) (150 * ratio);

        int layers = 14;
        for (int i = 0; i < layers; i++) {
            // Alpha fades linearly inward: the outermost ring gets maxAlpha, ring 13 gets a
            // fourteenth of it.
            int alpha = maxAlpha * (layers - i) / layers;
            if (alpha <= 0) continue;
            // Alpha goes into the top byte above a fixed red color.
            int color = (alpha << 24) | 0xFF1010;
            graphics.outline(i, i, width - 2 * i, height - 2 * i, color);
        }
    }
}
