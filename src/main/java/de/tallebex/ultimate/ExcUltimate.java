/*
 * Server-side entry point that wires the mod into Fabric. It forces the config to load, registers
 * the network payloads and the per-player progress attachment, and then routes game events to the
 * progress, ability, advancement and lock managers. Block breaks and non-player kills award points
 * and feed abilities. Joins and respawns reapply attributes and resync the client. Clients without
 * the mod are disconnected on join.
 */
package de.tallebex.ultimate;

import de.tallebex.ultimate.net.AbilityStatePayload;
import de.tallebex.ultimate.net.SyncProgressPayload;
import de.tallebex.ultimate.net.UnlockNodePayload;
import de.tallebex.ultimate.progress.AbilityManager;
import de.tallebex.ultimate.progress.AdvancementHelper;
import de.tallebex.ultimate.progress.LockManager;
import de.tallebex.ultimate.progress.PlayerProgress;
import de.tallebex.ultimate.progress.ProgressManager;
import de.tallebex.ultimate.skill.SkillTree;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcUltimate implements ModInitializer {
    public static final String MOD_ID = "exc_ultimate";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier in this mod's namespace; it is used for the attachment, the key
     * category and the HUD element.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Persistenter Fortschritt, der Tod ueberlebt. */
    public static final AttachmentType<PlayerProgress> PROGRESS = AttachmentRegistry.<PlayerProgress>builder()
            .initializer(PlayerProgress::new)
            .persistent(PlayerProgress.CODEC)
            .copyOnDeath()
            .buildAndRegister(id("progress"));

    @Override
    public void onInitialize() {
        // Loads and rewrites the config at startup, so config errors are logged now rather than on
        // first gameplay use.
        ExcConfig.get();

        // Payload types are registered before any receiver or send uses them. Sync and ability
        // state go to the client; unlock requests come from it.
        PayloadTypeRegistry.clientboundPlay().register(SyncProgressPayload.TYPE, SyncProgressPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(AbilityStatePayload.TYPE, AbilityStatePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(UnlockNodePayload.TYPE, UnlockNodePayload.CODEC);

        // The handler does no checks itself; tryUnlock gets the sending player and the requested
        // node id.
        ServerPlayNetworking.registerGlobalReceiver(UnlockNodePayload.TYPE, (payload, context) ->
                ProgressManager.tryUnlock(context.player(), payload.nodeId()));

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Only server-side breaks count. Points are awarded before the ability reacts to the
            // same break.
            if (player instanceof ServerPlayer serverPlayer && world instanceof ServerLevel serverLevel) {
                ProgressManager.awardBlockPoints(serverPlayer, world, pos, state);
                AbilityManager.onBlockBreak(serverPlayer, serverLevel, pos, state, blockEntity);
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            Entity attacker = damageSource.getEntity();
            // getEntity is the responsible entity, not only the direct hitter. Player victims are
            // excluded, so PvP kills give neither points nor ability effects.
            if (attacker instanceof ServerPlayer serverPlayer && !(entity instanceof ServerPlayer)) {
                ProgressManager.awardKillPoints(serverPlayer, entity);
                AbilityManager.onKill(serverPlayer);
            }
        });

        // Both tick handlers run at the end of every server tick, in registration order.
        ServerTickEvents.END_SERVER_TICK.register(AbilityManager::tick);
        ServerTickEvents.END_SERVER_TICK.register(AdvancementHelper::tick);

        UseBlockCallback.EVENT.register(LockManager::onUseBlock);

        // canSend is false when the client has not registered the sync payload, so such clients
        // are kicked. The return skips the setup below for them.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (!ServerPlayNetworking.canSend(handler, SyncProgressPayload.TYPE)) {
                handler.disconnect(Component.literal(
                        "eXc Ultimate is required to play on this server!\n" +
                        "eXc Ultimate wird benötigt, um auf diesem Server zu spielen!"));
                return;
            }
            // Attributes come from the stored progress before the client receives its points and
            // unlocks.
            ProgressManager.applyAttributes(handler.player);
            ProgressManager.sync(handler.player);
            AdvancementHelper.onJoin(handler.player);
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Progress survives death through copyOnDeath, but attributes on the new entity must
            // be reapplied and ability state cleared. The alive flag is ignored, so this also runs
            // on non-death respawns.
            ProgressManager.applyAttributes(newPlayer);
            ProgressManager.sync(newPlayer);
            AbilityManager.reset(newPlayer);
        });

        LOGGER.info("eXc Ultimate loaded: {} skill nodes", SkillTree.count());
    }
}
