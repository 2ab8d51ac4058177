// Stand-in for Minecraft's PlayerAdvancements: the criteria a player has been awarded.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;

public class PlayerAdvancements {
    private final Set<String> done = new HashSet<>();

    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !done.add(advancement.id() + "/" + criterion)) return false;
        System.out.println("advancement: " + advancement.id());
        return true;
    }
}
