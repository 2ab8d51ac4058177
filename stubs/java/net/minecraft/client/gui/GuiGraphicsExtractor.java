// Stand-in for Minecraft's GuiGraphicsExtractor: draws for real into an ARGB image, items as blank placeholders.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final BufferedImage image;

    public GuiGraphicsExtractor(int width, int height, int background) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        fill(0, 0, width, height, background);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        int left = Math.max(0, Math.min(x1, x2));
        int right = Math.min(image.getWidth(), Math.max(x1, x2));
        int y0 = Math.min(y1, y2);
        int y3 = Math.max(y1, y2);
        for (int y = Math.max(0, y0); y < Math.min(image.getHeight(), y3); y++) {
            int color = mix(top, bottom, (y - y0) / (double) Math.max(1, y3 - y0 - 1));
            for (int x = left; x < right; x++) {
                image.setRGB(x, y, mix(image.getRGB(x, y) | 0xFF000000, color | 0xFF000000, (color >>> 24) / 255.0));
            }
        }
    }

    /** Each channel, alpha included, from a to b by t. */
    private static int mix(int a, int b, double t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = a >>> shift & 0xFF;
            int cb = b >>> shift & 0xFF;
            out |= (int) Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * The font argument is ignored: text is drawn with an AWT monospaced font, its shadow at a
     * quarter brightness one pixel down and right.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
        g.dispose();
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0x60FFFFFF);
    }
}
