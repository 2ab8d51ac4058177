// Stand-in for Minecraft's LivingEntity: health, attributes, and death from damage.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health;

    public LivingEntity(EntityType type, Level level, UUID uuid) {
        super(type, level, uuid);
        // Gives every listed attribute with its default, where the game gives each type only its
        // own registered set.
        for (Holder<Attribute> attribute : Attributes.ALL) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(type.maxHealth());
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0, getMaxHealth());
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isAlive() {
        return health > 0;
    }

    /**
     * Takes off the full amount, without the game's armor, effects or invulnerability ticks after
     * a hit.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        setHealth(health - amount);
        if (!isAlive()) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        return true;
    }
}
