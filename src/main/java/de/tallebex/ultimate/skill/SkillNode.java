package de.tallebex.ultimate.skill;

import java.util.List;

import net.minecraft.world.item.Item;

/**
 * Ein Knoten im Skill-Tree.
 *
 * <ul>
 *   <li>{@code id} – eindeutige ID des Nodes.</li>
 *   <li>{@code nameKey} / {@code descKey} / {@code descArg} – Texte fuer Name und Beschreibung.</li>
 *   <li>{@code x / y} – Position im Baum.</li>
 *   <li>{@code kind} + {@code amount} – Effekt beim Investieren.</li>
 *   <li>{@code unlockKey} – Key fuer {@link EffectKind#UNLOCK}-Nodes.</li>
 *   <li>{@code requires} – IDs der vorausgesetzten Nodes.</li>
 * </ul>
 */
public record SkillNode(
        String id,
        String nameKey,
        String descKey,
        String descArg,
        int x,
        int y,
        int cost,
        Size size,
        EffectKind kind,
        double amount,
        String unlockKey,
        Item icon,
        List<String> requires
) {
    /**
     * Size carries no cost or effect of its own; those come from the cost, kind and amount fields.
     */
    public enum Size {
        START,
        SMALL,
        BIG,
        KEYSTONE,
        ULTIMATE
    }

    /**
     * Only UNLOCK nodes use unlockKey; for other kinds it can be ignored, and amount is what
     * counts.
     */
    public boolean isUnlockNode() {
        return kind == EffectKind.UNLOCK;
    }
}
