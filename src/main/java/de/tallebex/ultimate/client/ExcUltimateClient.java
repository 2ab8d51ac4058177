/*
 * Client entry point. It binds the K key to open the skill tree screen and stores incoming
 * progress and ability-state payloads in ClientProgressCache. It also adds the berserk vignette to
 * the HUD.
 */
package de.tallebex.ultimate.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.tallebex.ultimate.ExcUltimate;
import de.tallebex.ultimate.net.AbilityStatePayload;
import de.tallebex.ultimate.net.SyncProgressPayload;
import de.tallebex.ultimate.progress.ClientProgressCache;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class ExcUltimateClient implements ClientModInitializer {
    /**
     * Static so other client code can read the binding. It is set only once onInitializeClient has
     * run.
     */
    public static KeyMapping openTreeKey;

    @Override
    public void onInitializeClient() {
        KeyMapping.Category category = KeyMapping.Category.register(ExcUltimate.id("main"));
        openTreeKey = new KeyMapping("key.exc_ultimate.tree", InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_K, category);
        KeyMappingHelper.registerKeyMapping(openTreeKey);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every click queued since the last tick. Each click sets a new
            // screen, and the last one stays open.
            while (openTreeKey.consumeClick()) {
                client.setScreenAndShow(new SkillTreeScreen());
            }
        });

        // execute hands the cache write to the client's main-thread task queue, where rendering
        // code reads the cache.
        ClientPlayNetworking.registerGlobalReceiver(SyncProgressPayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        ClientProgressCache.update(payload.points(), payload.unlocked())));

        ClientPlayNetworking.registerGlobalReceiver(AbilityStatePayload.TYPE, (payload, context) ->
                context.client().execute(() ->
                        ClientProgressCache.updateAbilities(payload.berserkStacks(), payload.drillPercent())));

        // addLast places the vignette at the end of the HUD layer list, so it draws after the
        // elements registered before it.
        HudElementRegistry.addLast(ExcUltimate.id("berserk_vignette"), new VignetteHud());
    }
}
