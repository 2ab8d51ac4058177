package de.tallebex.ultimate.skill;

/**
 * Welche Wirkung hat ein Node.
 */
public enum EffectKind {

    /** Node ohne direkten Bonus. */
    NONE,

    // ---- Abbau ----
    MINING_SPEED,

    // ---- Attribute ----
    ATTR_ATTACK_DAMAGE,
    /**
     * Each ATTR_ constant names one attribute bonus, and the node's amount sets how large the
     * bonus is.
     */
    ATTR_ATTACK_SPEED,
    ATTR_MAX_HEALTH,
    ATTR_MOVEMENT_SPEED,
    ATTR_ARMOR,
    ATTR_KNOCKBACK,
    ATTR_OXYGEN,
    ATTR_SUBMERGED_MINING,
    ATTR_STEP_HEIGHT,
    ATTR_SAFE_FALL,
    ATTR_FALL_REDUCTION,
    ATTR_JUMP,
    ATTR_SNEAK_SPEED,
    ATTR_WATER_MOVE,
    ATTR_LUCK,
    ATTR_TOUGHNESS,
    ATTR_SWEEP,
    ATTR_BLOCK_RANGE,
    ATTR_ENTITY_RANGE,
    ATTR_KB_RESIST,

    // ---- Schaden ----
    RANGED_DAMAGE,
    TRIDENT_DAMAGE,
    MACE_DAMAGE,
    BOSS_DAMAGE,

    // ---- Utility ----
    HUNGER_SLOW,
    FORTUNE,

    // ---- Unlocks ----
    /** Schaltet ein Feature frei; der Key steht in {@link SkillNode#unlockKey()}. */
    UNLOCK
}
