package de.tallebex.ultimate.mixin;

import de.tallebex.ultimate.progress.AbilityManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Changes the damage amount on the server before LivingEntity.hurtServer applies any of it, so
 * every later step of that method sees the multiplied value.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /** Schadens-Skills: Fern-, Dreizack-, Streitkolben- und Boss-Boni auf Treffer eines Spielers. */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float excUltimate$damage(float amount, ServerLevel level, DamageSource source) {
        // Only hits whose attacker is a server player get the bonus; all other damage stays as it is.
        if (!(source.getEntity() instanceof ServerPlayer player)) return amount;
        // The cast goes through Object because the mixin class is not a LivingEntity in source; at
        // runtime this is the entity being hurt.
        LivingEntity self = (LivingEntity) (Object) this;
        // A factor of 1 leaves the hit as it was.
        return amount * AbilityManager.damageFactor(player, self, source);
    }
}
