// Stand-in for Fabric API's HudElementRegistry: the HUD elements in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    /**
     * The id is ignored in this stub; Fabric keys the element by it.
     */
    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }
}
