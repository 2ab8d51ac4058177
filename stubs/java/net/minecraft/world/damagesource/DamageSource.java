// Stand-in for Minecraft's DamageSource: who caused the damage and what hit (the projectile or the attacker).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getDirectEntity, Entity getEntity) {
}
