/*
 * Holds the client's copy of points, ability display values and unlocked node ids, each
 * overwritten as a whole by the update methods.
 */
package de.tallebex.ultimate.progress;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Client-seitiger Spiegel des vom Server gesendeten Fortschritts. */
public final class ClientProgressCache {

    /**
     * volatile, so a value written on one thread is visible to other threads that read it.
     */
    public static volatile int POINTS = 0;
    public static volatile int BERSERK_STACKS = 0;

    /** Drill-Geschwindigkeitsbonus in Prozent. */
    public static volatile int DRILL_PERCENT = 0;
    public static final Set<String> UNLOCKED =
            Collections.synchronizedSet(new HashSet<>(List.of("start")));

    public static void updateAbilities(int berserkStacks, int drillPercent) {
        BERSERK_STACKS = berserkStacks;
        DRILL_PERCENT = drillPercent;
    }

    public static void update(int points, List<String> unlocked) {
        POINTS = points;
        // Clearing and refilling under the set's own lock keeps synchronized readers from seeing a
        // half-filled set. "start" is added again so it stays present whatever the received list
        // holds.
        synchronized (UNLOCKED) {
            UNLOCKED.clear();
            UNLOCKED.addAll(unlocked);
            UNLOCKED.add("start");
        }
    }

    private ClientProgressCache() {}
}
