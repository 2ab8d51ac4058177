// Stand-in for Minecraft's EntityType: the mobs the mod names, zombie, cow, the player and the projectiles,
// each with its category and vanilla maximum health.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Carries a maximum health, which the game keeps in each type's default attribute set instead.
 */
public record EntityType(MobCategory getCategory, float maxHealth) {
    public static final EntityType PLAYER = register("player", MobCategory.MISC, 20);
    public static final EntityType ZOMBIE = register("zombie", MobCategory.MONSTER, 20);
    public static final EntityType COW = register("cow", MobCategory.CREATURE, 10);
    public static final EntityType ENDER_DRAGON = register("ender_dragon", MobCategory.MONSTER, 200);
    public static final EntityType WITHER = register("wither", MobCategory.MONSTER, 300);
    public static final EntityType WARDEN = register("warden", MobCategory.MONSTER, 500);
    public static final EntityType ELDER_GUARDIAN = register("elder_guardian", MobCategory.MONSTER, 80);
    public static final EntityType RAVAGER = register("ravager", MobCategory.MONSTER, 100);
    public static final EntityType EVOKER = register("evoker", MobCategory.MONSTER, 24);
    public static final EntityType PIGLIN_BRUTE = register("piglin_brute", MobCategory.MONSTER, 50);
    public static final EntityType ENDERMAN = register("enderman", MobCategory.MONSTER, 40);
    public static final EntityType CREEPER = register("creeper", MobCategory.MONSTER, 20);
    public static final EntityType WITCH = register("witch", MobCategory.MONSTER, 26);
    public static final EntityType BLAZE = register("blaze", MobCategory.MONSTER, 20);
    /**
     * Projectiles get 0 because in the game they are not living entities and have no health.
     */
    public static final EntityType ARROW = register("arrow", MobCategory.MISC, 0);
    public static final EntityType TRIDENT = register("trident", MobCategory.MISC, 0);

    private static EntityType register(String path, MobCategory category, float maxHealth) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(path), new EntityType(category, maxHealth));
    }

    // Identity, as for the game's types: two types may share category and health.
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
