// Stand-in for Minecraft's Attributes: the ones the mod names, with their vanilla defaults.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final List<Holder<Attribute>> ALL = new ArrayList<>();
    public static final Holder<Attribute> ARMOR = register("armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = register("attack_knockback", 0);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = register("block_break_speed", 1);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("block_interaction_range", 4.5);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("entity_interaction_range", 3);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = register("fall_damage_multiplier", 1);
    public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", 0.42);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0);
    public static final Holder<Attribute> LUCK = register("luck", 0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> OXYGEN_BONUS = register("oxygen_bonus", 0);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = register("safe_fall_distance", 3);
    public static final Holder<Attribute> SNEAKING_SPEED = register("sneaking_speed", 0.3);
    public static final Holder<Attribute> STEP_HEIGHT = register("step_height", 0.6);
    public static final Holder<Attribute> SUBMERGED_MINING_SPEED = register("submerged_mining_speed", 0.2);
    public static final Holder<Attribute> SWEEPING_DAMAGE_RATIO = register("sweeping_damage_ratio", 0);
    public static final Holder<Attribute> WATER_MOVEMENT_EFFICIENCY = register("water_movement_efficiency", 0);

    /**
     * Keeps only a name and default, where most of the game's attributes also carry a minimum and
     * maximum.
     */
    private static Holder<Attribute> register(String name, double defaultValue) {
        Holder<Attribute> holder = new Holder<>(new Attribute(name, defaultValue));
        ALL.add(holder);
        return holder;
    }
}
