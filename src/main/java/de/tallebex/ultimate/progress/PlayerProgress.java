/*
 * Holds one player's progress: point balance, the start of a point window and the points earned in
 * it, unlocked node ids, and kill counters. Both constructors guarantee the "start" node is
 * present. copy builds an independent duplicate through the full constructor. CODEC serializes the
 * same fields and reads kill_counts as optional, defaulting to an empty map.
 */
package de.tallebex.ultimate.progress;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Per-Spieler-Fortschritt: Punkte (mit Zeitfenster-Deckel), freigeschaltete Knoten, Kill-Zähler. */
public final class PlayerProgress {

    public static final int POINTS_PER_MINUTE_CAP = 100;

    /** Softcap für die Kill-Zähler. */
    public static final int KILL_SOFTCAP = 50;

    public int points;
    public long windowStart;
    public int windowEarned;
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> killCounts = new HashMap<>();

    public PlayerProgress() {
        unlocked.add("start");
    }

    /**
     * Used by CODEC and copy. The list and map are copied into this object's own collections, so
     * later changes to the arguments do not affect it, and duplicate ids collapse into the set.
     */
    public PlayerProgress(int points, long windowStart, int windowEarned,
                          List<String> unlockedList, Map<String, Integer> killCounts) {
        this.points = points;
        this.windowStart = windowStart;
        this.windowEarned = windowEarned;
        this.unlocked.addAll(unlockedList);
        this.unlocked.add("start");
        this.killCounts.putAll(killCounts);
    }

    public PlayerProgress copy() {
        return new PlayerProgress(points, windowStart, windowEarned,
                new ArrayList<>(unlocked), new HashMap<>(killCounts));
    }

    public static final Codec<PlayerProgress> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("points").forGetter(p -> p.points),
            Codec.LONG.fieldOf("window_start").forGetter(p -> p.windowStart),
            Codec.INT.fieldOf("window_earned").forGetter(p -> p.windowEarned),
            Codec.STRING.listOf().fieldOf("unlocked").forGetter(p -> new ArrayList<>(p.unlocked)),
            Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("kill_counts", Map.of())
                    .forGetter(p -> new HashMap<>(p.killCounts))
    ).apply(i, PlayerProgress::new));
}
