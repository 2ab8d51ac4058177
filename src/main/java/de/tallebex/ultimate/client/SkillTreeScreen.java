/*
 * Draws the skill tree from SkillTree's nodes and the progress in ClientProgressCache, with a
 * camera (camX, camY, zoom) that maps world coordinates (node grid position times UNIT) to screen
 * pixels. Each frame draws the background, stars, edges, nodes, HUD and stats panel, then the
 * tooltip last so it sits on top. A left press starts a drag, dragging moves the camera and adds
 * up the distance, and a release after less than 4 pixels of movement counts as a click that may
 * send an UnlockNodePayload. The screen only reads the cache and never changes it. Scrolling zooms
 * around the cursor.
 */
package de.tallebex.ultimate.client;

import de.tallebex.ultimate.net.UnlockNodePayload;
import de.tallebex.ultimate.progress.ClientProgressCache;
import de.tallebex.ultimate.skill.EffectKind;
import de.tallebex.ultimate.skill.SkillNode;
import de.tallebex.ultimate.skill.SkillTree;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Skill-Baum-Bildschirm: verschiebbar (Drag) und mit Rad zoombar
 * (0,175x - 2,5x). Verbindungslinien, nach Status farbcodierte Knoten,
 * Statistik-Panel, animierter Regenbogen für das Ultimate,
 * Sternenhintergrund und Tooltip.
 */
public class SkillTreeScreen extends Screen {

    /**
     * World pixels per grid step: a node at grid x = 2 sits at world x = 88.
     */
    private static final int UNIT = 44;

    private static final int BG_TOP = 0xFF07070E;
    private static final int BG_BOTTOM = 0xFF141020;

    private static final int EDGE_UNLOCKED = 0xFFC9A227;
    private static final int EDGE_REACHABLE = 0xFF7A6A3E;
    private static final int EDGE_LOCKED = 0xFF34343E;

    private static final int NODE_UNLOCKED_BORDER = 0xFFE6C566;
    private static final int NODE_UNLOCKED_FILL = 0xFF4A3A10;
    private static final int NODE_AFFORD_FILL = 0xFF2A2210;
    private static final int NODE_REACHABLE_BORDER = 0xFF6E6248;
    private static final int NODE_REACHABLE_FILL = 0xFF1C1810;
    private static final int NODE_LOCKED_BORDER = 0xFF3E3E4A;
    private static final int NODE_LOCKED_FILL = 0xFF121218;

    /** Position der Kamera im Welt-Raum + Zoom. */
    private double camX = 0;
    private double camY = 0;
    private double zoom = 1.0;

    /**
     * Only a left press sets dragging; dragDistance sums |dx| + |dy| since that press and decides
     * on release whether it was a click or a drag.
     */
    private boolean dragging = false;
    private double dragDistance = 0;

    public SkillTreeScreen() {
        super(Component.translatable("screen.exc_ultimate.title"));
    }

    /**
     * The world offset from the camera is scaled by zoom and then centered, so the camera point
     * appears at the screen middle; worldX = 88, camX = 0, zoom = 1.5 and width = 400 give 88 *
     * 1.5 + 200 = 332.
     */
    private int toScreenX(double worldX) {
        return (int) Math.round((worldX - camX) * zoom + width / 2.0);
    }

    private int toScreenY(double worldY) {
        return (int) Math.round((worldY - camY) * zoom + height / 2.0);
    }

    /**
     * Half the side length of the node square in pixels at zoom 1, chosen by node size.
     */
    private static int nodeRadius(SkillNode node) {
        return switch (node.size()) {
            case START -> 15;
            case SMALL -> 8;
            case BIG -> 13;
            case KEYSTONE -> 17;
            case ULTIMATE -> 19;
        };
    }

    private static String nodeName(SkillNode node) {
        return I18n.get(node.nameKey());
    }

    private static String nodeDesc(SkillNode node) {
        // A null descKey yields the empty string, which drawTooltip takes as "no description
        // line".
        if (node.descKey() == null) return "";
        return node.descArg() == null ? I18n.get(node.descKey()) : I18n.get(node.descKey(), node.descArg());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Set<String> unlocked = ClientProgressCache.UNLOCKED;
        // Points are read once so every part of this frame shows the same count.
        int points = ClientProgressCache.POINTS;

        graphics.fillGradient(0, 0, width, height, BG_TOP, BG_BOTTOM);
        drawStars(graphics);

        // Edges are drawn in a full pass before any node, so the node squares cover the line ends.
        for (SkillNode node : SkillTree.all()) {
            for (String reqId : node.requires()) {
                SkillNode req = SkillTree.get(reqId);
                // Requirement ids that do not resolve to a node draw no edge.
                if (req == null) continue;
                int color;
                // Gold when both ends are unlocked, muted when only the requirement is unlocked,
                // grey otherwise; an unlocked node whose requirement is locked also gets grey.
                if (unlocked.contains(node.id()) && unlocked.contains(reqId)) {
                    color = EDGE_UNLOCKED;
                } else if (unlocked.contains(reqId)) {
                    color = EDGE_REACHABLE;
                } else {
                    color = EDGE_LOCKED;
                }
                drawEdge(graphics, req.x() * UNIT, req.y() * UNIT, node.x() * UNIT, node.y() * UNIT, color);
            }
        }

        SkillNode hovered = null;
        // The hovered node is the first in SkillTree.all() order whose hit box contains the
        // cursor, so with overlapping nodes the earlier one wins, matching handleClick.
        for (SkillNode node : SkillTree.all()) {
            drawNode(graphics, node, unlocked, points);
            if (hovered == null && isOver(node, mouseX, mouseY)) hovered = node;
        }

        drawHud(graphics, points, unlocked);
        drawStatsPanel(graphics, unlocked);

        if (hovered != null) {
            drawTooltip(graphics, hovered, unlocked, points, mouseX, mouseY);
        }
    }

    /** Sternenhintergrund, der sich langsam zur Kamera verschiebt (Parallaxe). */
    private void drawStars(GuiGraphicsExtractor graphics) {
        // 140 stars placed from the index times a fixed 64-bit multiplier, so they stay at the
        // same places every frame; the unsigned shifts keep the value non-negative, so each base
        // coordinate falls in -1000..999.
        for (int i = 0; i < 140; i++) {
            long h = i * 0x9E3779B97F4A7C15L;
            int baseX = (int) (((h >>> 8) % 2000L) - 1000);
            int baseY = (int) (((h >>> 24) % 2000L) - 1000);
            // The camera offset is scaled by 0.25, so stars drift at a quarter of the speed of the
            // nodes.
            int x = (int) (baseX - camX * 0.25 * zoom);
            int y = (int) (baseY - camY * 0.25 * zoom);
            // floorMod wraps negative values too, placing each star in -20..width+19, so stars
            // wrap around the edges instead of leaving the screen.
            x = Math.floorMod(x, width + 40) - 20;
            y = Math.floorMod(y, height + 40) - 20;
            // Brightness is 40..99, and the blue channel gets 20 more for a slight blue tint.
            int brightness = 40 + (int) ((h >>> 40) % 60L);
            int color = 0xFF000000 | (brightness << 16) | (brightness << 8) | (brightness + 20);
            graphics.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Takes world coordinates and draws the line as a row of small squares about 2 screen pixels
     * apart.
     */
    private void drawEdge(GuiGraphicsExtractor graphics, int wx1, int wy1, int wx2, int wy2, int color) {
        int x1 = toScreenX(wx1);
        int y1 = toScreenY(wy1);
        int x2 = toScreenX(wx2);
        int y2 = toScreenY(wy2);
        // The edge is skipped only when both endpoints lie beyond the 60-pixel margin.
        if (outsideScreen(x1, y1) && outsideScreen(x2, y2)) return;
        double dist = Math.hypot(x2 - x1, y2 - y1);
        // One dot per about 2 pixels: a 100-pixel edge gives 50 steps and 51 dots; the minimum of
        // 1 avoids dividing by zero when both ends meet.
        int steps = Math.max(1, (int) (dist / 2.0));
        // At zoom 1 the thickness is round(1.6) = 2; at zoom 0.175 it rounds to 0 and is raised to
        // 1.
        int thickness = Math.max(1, (int) Math.round(1.6 * zoom));
        for (int i = 0; i <= steps; i++) {
            int x = (int) Math.round(x1 + (x2 - x1) * (i / (double) steps));
            int y = (int) Math.round(y1 + (y2 - y1) * (i / (double) steps));
            // The bounds x - t/2 to x + (t + 1)/2 give exactly t pixels for odd and even t, e.g. t
            // = 3 covers x-1 to x+2.
            graphics.fill(x - thickness / 2, y - thickness / 2,
                    x + (thickness + 1) / 2, y + (thickness + 1) / 2, color);
        }
    }

    private boolean outsideScreen(int x, int y) {
        // The 60-pixel margin lets nodes and edges near the border still be drawn partly visible.
        return x < -60 || y < -60 || x > width + 60 || y > height + 60;
    }

    private void drawNode(GuiGraphicsExtractor graphics, SkillNode node, Set<String> unlocked, int points) {
        int cx = toScreenX(node.x() * UNIT);
        int cy = toScreenY(node.y() * UNIT);
        // Nodes are culled by their center only.
        if (outsideScreen(cx, cy)) return;
        // The scaled half size is kept at 3 or more: a SMALL node at zoom 0.175 rounds to 1 and is
        // raised to 3.
        int half = Math.max(3, (int) Math.round(nodeRadius(node) * zoom));

        boolean isUnlocked = unlocked.contains(node.id());
        boolean reachable = SkillTree.isReachable(node, unlocked);
        boolean affordable = points >= node.cost();

        int border;
        int fill;
        // Status priority: unlocked, then reachable and affordable (pulsing), then reachable, then
        // locked.
        if (isUnlocked) {
            border = NODE_UNLOCKED_BORDER;
            fill = NODE_UNLOCKED_FILL;
        } else if (reachable && affordable) {
            // pulse swings between 0 and 1 about every 1.57 seconds; glow (0..40) brightens red
            // and green, and red at 0xD9 + 40 = 257 is capped at 255.
            double pulse = 0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 250.0);
            int glow = (int) (40 * pulse);
            border = 0xFF000000 | (Math.min(255, 0xD9 + glow) << 16) | (Math.min(255, 0xB4 + glow) << 8) | 0x4A;
            fill = NODE_AFFORD_FILL;
        } else if (reachable) {
            border = NODE_REACHABLE_BORDER;
            fill = NODE_REACHABLE_FILL;
        } else {
            border = NODE_LOCKED_BORDER;
            fill = NODE_LOCKED_FILL;
        }

        // The border square is filled first and the fill square drawn inset on top, leaving a
        // border ring inset pixels wide.
        graphics.fill(cx - half, cy - half, cx + half, cy + half, border);
        int inset = Math.max(1, (int) Math.round(2 * zoom));
        graphics.fill(cx - half + inset, cy - half + inset, cx + half - inset, cy + half - inset, fill);

        // Start, keystone and ultimate nodes get an extra ring 2 pixels outside the square in the
        // border color.
        if (node.size() == SkillNode.Size.KEYSTONE || node.size() == SkillNode.Size.START
                || node.size() == SkillNode.Size.ULTIMATE) {
            graphics.outline(cx - half - 2, cy - half - 2, half * 2 + 4, half * 2 + 4, border);
        }
        // Keystones get a second, violet ring 4 pixels out.
        if (node.size() == SkillNode.Size.KEYSTONE) {
            graphics.outline(cx - half - 4, cy - half - 4, half * 2 + 8, half * 2 + 8, 0xFF8A2BE2);
        }
        if (node.size() == SkillNode.Size.ULTIMATE) {
            // Animierter Regenbogenrahmen
            float hue = (((System.currentTimeMillis() / 12L) % 360L) + node.x() * 40 + node.y() * 40) % 360L / 360.0f;
            // node.x() or node.y() can be negative, and Java's % keeps the sign, so a negative hue
            // is moved back into 0..1.
            if (hue < 0) hue += 1f;
            // HSBtoRGB sets its own alpha bits; they are masked off and replaced with full
            // opacity.
            int rainbow = 0xFF000000 | (Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF);
            // The outer ring is shifted a third of the color wheel from the inner one.
            int rainbow2 = 0xFF000000 | (Color.HSBtoRGB((hue + 0.33f) % 1f, 1f, 1f) & 0xFFFFFF);
            graphics.outline(cx - half - 4, cy - half - 4, half * 2 + 8, half * 2 + 8, rainbow);
            graphics.outline(cx - half - 6, cy - half - 6, half * 2 + 12, half * 2 + 12, rainbow2);
        }

        // The 16-pixel item icon does not scale, so it is drawn only when the node is large
        // enough: a SMALL node needs round(8 * zoom) >= 10, i.e. zoom of about 1.19 or more.
        if (node.icon() != null && zoom >= 0.65 && half >= 10) {
            graphics.item(new ItemStack(node.icon()), cx - 8, cy - 8);
        }
    }

    private boolean isOver(SkillNode node, int mouseX, int mouseY) {
        int cx = toScreenX(node.x() * UNIT);
        int cy = toScreenY(node.y() * UNIT);
        // The hit box uses a minimum of 4 rather than 3, so at low zoom it can be a pixel wider on
        // each side than the drawn square; bounds are inclusive.
        int half = Math.max(4, (int) Math.round(nodeRadius(node) * zoom));
        return mouseX >= cx - half && mouseX <= cx + half && mouseY >= cy - half && mouseY <= cy + half;
    }

    /**
     * Title at the top center, points and "unlocked/total" nodes in a translucent box at the top
     * left, and the hint line at the bottom left.
     */
    private void drawHud(GuiGraphicsExtractor graphics, int points, Set<String> unlocked) {
        graphics.centeredText(font, I18n.get("screen.exc_ultimate.title"), width / 2, 8, NODE_UNLOCKED_BORDER);
        graphics.fill(6, 22, 120, 50, 0xB0000000);
        graphics.text(font, I18n.get("screen.exc_ultimate.points", points), 12, 28, 0xFFFFD75E, true);
        graphics.text(font, I18n.get("screen.exc_ultimate.nodes", unlocked.size(), SkillTree.count()),
                12, 39, 0xFFB0A98F, true);
        graphics.text(font, I18n.get("screen.exc_ultimate.hint"), 8, height - 12, 0xFF8A8578, true);
    }

    /** Statistik-Panel rechts: Summen aller erspielten Boni + Mechaniken. */
    private void drawStatsPanel(GuiGraphicsExtractor graphics, Set<String> unlocked) {
        // Each total sums one effect kind over the unlocked nodes via SkillTree.totalFor.
        double mining = SkillTree.totalFor(EffectKind.MINING_SPEED, unlocked);
        double damage = SkillTree.totalFor(EffectKind.ATTR_ATTACK_DAMAGE, unlocked);
        double attackSpeed = SkillTree.totalFor(EffectKind.ATTR_ATTACK_SPEED, unlocked);
        double speed = SkillTree.totalFor(EffectKind.ATTR_MOVEMENT_SPEED, unlocked);
        double health = SkillTree.totalFor(EffectKind.ATTR_MAX_HEALTH, unlocked);
        double armor = SkillTree.totalFor(EffectKind.ATTR_ARMOR, unlocked);
        double knockback = SkillTree.totalFor(EffectKind.ATTR_KNOCKBACK, unlocked);
        // Mechanics counts unlock nodes the player holds, against all unlock nodes in the tree.
        long mechanics = SkillTree.all().stream().filter(n -> n.isUnlockNode() && unlocked.contains(n.id())).count();
        long mechanicsTotal = SkillTree.all().stream().filter(SkillNode::isUnlockNode).count();

        // Percent rows multiply the fraction by 100 (0.15 gives "+15%"); whole armor values print
        // without ".0" (2.0 gives "+2", 2.5 stays "+2.5"); knockback uses String.format with the
        // default locale, so its separator can be a comma.
        String[][] rows = {
                {I18n.get("screen.exc_ultimate.stat.mining"), "+" + Math.round(mining * 100) + "%"},
                {I18n.get("screen.exc_ultimate.stat.damage"), "+" + Math.round(damage * 100) + "%"},
                {I18n.get("screen.exc_ultimate.stat.attack_speed"), "+" + Math.round(attackSpeed * 100) + "%"},
                {I18n.get("screen.exc_ultimate.stat.speed"), "+" + Math.round(speed * 100) + "%"},
                {I18n.get("screen.exc_ultimate.stat.hearts"), "+" + SkillTree.hearts(health)},
                {I18n.get("screen.exc_ultimate.stat.armor"), "+" + (armor == Math.floor(armor) ? String.valueOf((long) armor) : String.valueOf(armor))},
                {I18n.get("screen.exc_ultimate.stat.knockback"), "+" + String.format("%.1f", knockback)},
                {I18n.get("screen.exc_ultimate.stat.mechanics"), mechanics + "/" + mechanicsTotal},
        };

        int panelWidth = 122;
        int x = width - panelWidth - 6;
        int y = 22;
        // 8 rows give a height of 8 + 88 + 12 = 108 pixels.
        int panelHeight = 8 + rows.length * 11 + 12;
        graphics.fill(x, y, x + panelWidth, y + panelHeight, 0xB0000000);
        graphics.outline(x, y, panelWidth, panelHeight, NODE_REACHABLE_BORDER);
        graphics.text(font, I18n.get("screen.exc_ultimate.stats"), x + 6, y + 5, NODE_UNLOCKED_BORDER, true);
        int rowY = y + 17;
        for (String[] row : rows) {
            // Zero values are drawn dimmed; both "+0,0" and "+0.0" are checked because of the
            // locale-dependent format, and the mechanics row ("n/m") never matches.
            boolean zero = row[1].equals("+0%") || row[1].equals("+0") || row[1].equals("+0,0") || row[1].equals("+0.0");
            graphics.text(font, row[0], x + 6, rowY, 0xFFB0A98F, false);
            // Values are right-aligned by subtracting their text width from the panel's right
            // padding.
            graphics.text(font, row[1], x + panelWidth - 6 - font.width(row[1]),
                    rowY, zero ? 0xFF6A675E : 0xFFFFD75E, false);
            rowY += 11;
        }
    }

    private void drawTooltip(GuiGraphicsExtractor graphics, SkillNode node, Set<String> unlocked, int points, int mouseX, int mouseY) {
        boolean isUnlocked = unlocked.contains(node.id());
        boolean reachable = SkillTree.isReachable(node, unlocked);

        List<String> lines = new ArrayList<>();
        lines.add(nodeName(node));
        String desc = nodeDesc(node);
        if (!desc.isEmpty()) lines.add(desc);
        // The cost line appears only for nodes not yet unlocked.
        if (!isUnlocked) lines.add(I18n.get("tooltip.exc_ultimate.cost", node.cost()));

        String status;
        int statusColor;
        // Status uses the same order of checks as the unlock conditions in handleClick, so "click"
        // appears only when a click would send a request.
        if (isUnlocked) {
            status = I18n.get("tooltip.exc_ultimate.unlocked");
            statusColor = 0xFF7FD07F;
        } else if (!reachable) {
            status = I18n.get("tooltip.exc_ultimate.unreachable");
            statusColor = 0xFFCC6666;
        } else if (points < node.cost()) {
            status = I18n.get("tooltip.exc_ultimate.insufficient", points, node.cost());
            statusColor = 0xFFCCAA66;
        } else {
            status = I18n.get("tooltip.exc_ultimate.click");
            statusColor = 0xFFFFD75E;
        }
        lines.add(status);

        int boxWidth = 0;
        for (String line : lines) {
            boxWidth = Math.max(boxWidth, font.width(line));
        }
        // The box is the widest line plus 14 pixels of padding.
        boxWidth += 14;
        int boxHeight = lines.size() * 11 + 10;
        // Placed 12 pixels below and right of the cursor and moved back so it ends at least 4
        // pixels before the right and bottom edges.
        int x = Math.min(mouseX + 12, width - boxWidth - 4);
        int y = Math.min(mouseY + 12, height - boxHeight - 4);
        graphics.fill(x, y, x + boxWidth, y + boxHeight, 0xE8090910);
        graphics.outline(x, y, boxWidth, boxHeight, NODE_REACHABLE_BORDER);
        int lineY = y + 6;
        for (int i = 0; i < lines.size(); i++) {
            // First line (name) in gold, last line (status) in its status color, lines between in
            // a neutral tone.
            int color = i == 0 ? NODE_UNLOCKED_BORDER : i == lines.size() - 1 ? statusColor : 0xFFCFC9B8;
            graphics.text(font, lines.get(i), x + 7, lineY, color, false);
            lineY += 11;
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Every left press is taken as a possible drag; whether it was a click is decided on
        // release.
        if (event.button() == 0) {
            dragging = true;
            dragDistance = 0;
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (dragging) {
            // Dividing by zoom makes the world follow the cursor: a 30-pixel drag at zoom 2 moves
            // the camera 15 world units.
            camX -= dx / zoom;
            camY -= dy / zoom;
            dragDistance += Math.abs(dx) + Math.abs(dy);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0 && dragging) {
            dragging = false;
            // Less than 4 pixels of total movement counts as a click.
            if (dragDistance < 4) {
                handleClick((int) event.x(), (int) event.y());
            }
            return true;
        }
        return super.mouseReleased(event);
    }

    /**
     * Acts on the first node under the cursor and returns even when that node cannot be unlocked,
     * so nodes beneath it never get the click; only an UnlockNodePayload is sent, and the local
     * cache is left unchanged.
     */
    private void handleClick(int mouseX, int mouseY) {
        Set<String> unlocked = ClientProgressCache.UNLOCKED;
        for (SkillNode node : SkillTree.all()) {
            if (isOver(node, mouseX, mouseY)) {
                if (!unlocked.contains(node.id())
                        && SkillTree.isReachable(node, unlocked)
                        && ClientProgressCache.POINTS >= node.cost()) {
                    ClientPlayNetworking.send(new UnlockNodePayload(node.id()));
                }
                return;
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amountX, double amountY) {
        // Zoom zur Mausposition: Punkt unter der Maus bleibt stehen
        if (amountY == 0) return false;
        double oldZoom = zoom;
        // Each scroll notch zooms by a factor of 1.15 in or out, kept within 0.175 to 2.5.
        zoom = Math.clamp(zoom * (amountY > 0 ? 1.15 : 1 / 1.15), 0.175, 2.5);
        // The world point under the cursor is found with the old zoom, then the camera is solved
        // so that point keeps its screen position: width 400, mouseX 300, camX 0 and zoom 1 to
        // 1.15 give worldX 100 and camX about 13.04, and (100 - 13.04) * 1.15 + 200 = 300.
        double worldX = camX + (mouseX - width / 2.0) / oldZoom;
        double worldY = camY + (mouseY - height / 2.0) / oldZoom;
        camX = worldX - (mouseX - width / 2.0) / zoom;
        camY = worldY - (mouseY - height / 2.0) / zoom;
        return true;
    }
}
