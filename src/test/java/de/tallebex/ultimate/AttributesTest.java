/*
 * Checks the max-health bonus of stat nodes. It must apply when a node is bought, after respawn
 * and on joining, must not add up when applied again, and current health must be cut down when the
 * maximum drops.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.tallebex.ultimate.progress.PlayerProgress;
import de.tallebex.ultimate.progress.ProgressManager;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Attribute bonuses of stat nodes. */
class AttributesTest {
    @TempDir
    Path dir;

    private static String[] buyV1(String... then) {
        // buy(0, 1) buys the node one tree unit below the origin, and the given commands follow.
        return Stream.concat(Stream.of(StandInGame.buy(0, 1)), Stream.of(then)).toArray(String[]::new);
    }

    private static List<String> maxHealth(List<String> out) {
        // Keeps the max_health value of each attr line.
        return out.stream().filter(l -> l.startsWith("attr")).map(l -> l.replaceAll(".*max_health=(\\S+).*", "$1")).toList();
    }

    @Test
    void boughtNodesApplyOnUnlockRespawnAndJoin() throws Exception {
        // Buying the node raises 20 to 21, and it stays 21 after respawn. The second game reuses
        // dir and its save, so joining also gives 21.
        assertEquals(List.of("21.0", "21.0"), maxHealth(new StandInGame(dir).progress(20).play(buyV1("status", "respawn", "status"))));
        assertEquals(List.of("21.0"), maxHealth(new StandInGame(dir).play("status")));
    }

    @Test
    void reapplyingDoesNotStack() throws Exception {
        // v_hp gives +2 and the new node +1, so 23 shows the reapplied bonuses replace rather than
        // add to each other.
        assertEquals(List.of("23.0"), maxHealth(new StandInGame(dir).progress(20, "v_hp").play(buyV1("status"))));
    }

    @Test
    void healthIsCappedToALoweredMaximum() {
        var player = DirectServer.player(0, "v_hp");
        ProgressManager.applyAttributes(player);
        player.setHealth(22);
        player.setAttached(ExcUltimate.PROGRESS, new PlayerProgress());
        ProgressManager.applyAttributes(player);
        // Health 22 fits under v_hp's raised maximum; empty progress drops the maximum back to 20,
        // and health is capped to it.
        assertEquals(20, player.getHealth());
    }
}
