/*
 * Hooks into the player so progress data changes two vanilla numbers. The block-breaking speed
 * returned by getDestroySpeed is scaled by LockManager. The exhaustion amount passed into
 * causeFoodExhaustion is reduced by the hunger-slow total from ProgressManager.
 */
package de.tallebex.ultimate.mixin;

import de.tallebex.ultimate.progress.LockManager;
import de.tallebex.ultimate.progress.ProgressManager;
import de.tallebex.ultimate.skill.EffectKind;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {

    /** Mining-Skills: Speed-Skalar pro Block + Mine-Lock. */
    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void excUltimate$destroySpeed(BlockState state, CallbackInfoReturnable<Float> cir) {
        // Mixin code runs inside Player, so this double cast gives the player the hooked method
        // was called on.
        Player self = (Player) (Object) this;
        float m = LockManager.destroySpeedMultiplier(self, state);
        // A factor of exactly 1 leaves the vanilla result untouched; otherwise the result is
        // scaled, e.g. 0.5 turns a speed of 10 into 5.
        if (m != 1.0F) cir.setReturnValue(cir.getReturnValue() * m);
    }

    /** Hunger-Skill: dämpft die Nahrungs-Erschöpfung (höchstens um 90 %). */
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float excUltimate$exhaustion(float amount) {
        Player self = (Player) (Object) this;
        double slow = ProgressManager.totalOf(EffectKind.HUNGER_SLOW, self);
        if (slow <= 0) return amount;
        // Worked numbers: slow 0.4 turns an exhaustion of 1.0 into 0.6, while slow 1.5 is capped
        // at 0.9 and leaves 0.1.
        return (float) (amount * (1.0 - Math.min(0.9, slow)));
    }
}
