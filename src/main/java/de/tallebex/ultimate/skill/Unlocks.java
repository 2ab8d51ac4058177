/*
 * Holds the string keys that UNLOCK nodes carry in SkillNode.unlockKey, as compile-time constants,
 * so every use shares one spelling of each key.
 */
package de.tallebex.ultimate.skill;

/** Alle UNLOCK-Keys an einer Stelle. */
public final class Unlocks {
    /**
     * Each value is the lowercase form of its constant name, for example MINE_DEBRIS is
     * "mine_debris"; keys must stay unique.
     */
    public static final String MINE_COAL = "mine_coal";
    public static final String MINE_COPPER = "mine_copper";
    public static final String MINE_IRON = "mine_iron";
    public static final String MINE_GOLD = "mine_gold";
    public static final String MINE_REDSTONE = "mine_redstone";
    public static final String MINE_LAPIS = "mine_lapis";
    public static final String MINE_DIAMOND = "mine_diamond";
    public static final String MINE_EMERALD = "mine_emerald";
    public static final String MINE_QUARTZ = "mine_quartz";
    public static final String MINE_OBSIDIAN = "mine_obsidian";
    public static final String MINE_DEBRIS = "mine_debris";

    public static final String SMELT = "smelt";
    public static final String BLAST = "blast";
    public static final String SMOKER = "smoker";
    public static final String BREW = "brew";
    public static final String ANVIL = "anvil";
    public static final String ENCHANT = "enchant";

    public static final String DRILL = "drill";
    public static final String REGEN = "regen";
    public static final String ENCHANT_MASTER = "enchant_master";
    public static final String BERSERK = "berserk";

    /**
     * The private constructor blocks instantiation, since the class only holds static constants.
     */
    private Unlocks() {}
}
