// Stand-in for Minecraft's Player: held item, mining speed, food exhaustion, overlay messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private float exhaustion;
    public boolean spectator;

    protected Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level, uuid);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public float getDestroySpeed(BlockState state) {
        // Uses the tool's speed on any block, without the game's right-tool, effect, water and
        // airborne checks.
        float speed = mainHand.getItem() == null ? 1.0F : mainHand.getItem().getSpeed();
        return speed * (float) getAttribute(Attributes.BLOCK_BREAK_SPEED).getValue();
    }

    public void causeFoodExhaustion(float amount) {
        // Never drained, where the game's food tick spends it.
        exhaustion = Math.min(exhaustion + amount, 40.0F);
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString());
    }
}
