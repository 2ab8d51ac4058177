/*
 * Checks point gains as shown in the syncs sent to the client. The tests cover block breaks,
 * kills, bedrock, the per-minute cap, the kill softcap and the dragon's first and repeat rewards.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Points for mining and for kills, synced to the client. */
class PointsTest {
    @TempDir
    Path dir;

    private static String points(List<String> out) {
        List<String> syncs = out.stream().filter(l -> l.startsWith("S->C SyncProgressPayload")).toList();
        // Reads points from the last sync; with no sync at all, get(-1) throws.
        return syncs.get(syncs.size() - 1).replaceAll(".*points=(\\d+).*", "$1");
    }

    @Test
    void breakingABlockGivesItsPointsAndSyncsThem() throws Exception {
        List<String> out = new StandInGame(dir).play("break diamond_ore", "break stone");
        // diamond_ore gives 15 and stone 1, so the last sync reads 16.
        assertTrue(out.contains("S->C SyncProgressPayload[points=15, unlocked=[start]]"));
        assertEquals("16", points(out));
    }

    @Test
    void bedrockGivesNothingAndTheMinuteCapCutsThenRefuses() throws Exception {
        List<String> out = new StandInGame(dir).config("{\"pointsPerMinuteCap\": 20}")
                .play("break bedrock", "break diamond_ore", "break diamond_ore", "break stone");
        // The count minus the join sync leaves one sync per diamond_ore: bedrock sends none, and
        // the refused stone sends none.
        assertEquals(2, out.stream().filter(l -> l.startsWith("S->C SyncProgressPayload")).count() - 1);
        // The first diamond gives 15, and the second is cut to 5 to reach the cap of 20.
        assertEquals("20", points(out));
        // The refusal overlay is the line just before the last one printed.
        assertEquals("overlay: Point limit for this minute reached", out.get(out.size() - 2));
    }

    @Test
    void killingAMobGivesItsPoints() throws Exception {
        assertEquals("5", points(new StandInGame(dir).play("kill zombie")));
        // A zombie gives 5 and a cow 7.
        assertEquals("7", points(new StandInGame(dir).play("kill cow")));
    }

    @Test
    void aPlayerVictimGivesNothing() throws Exception {
        List<String> out = new StandInGame(dir).play("kill player");
        // Only the join sync appears.
        assertEquals(1, out.stream().filter(l -> l.startsWith("S->C")).count());
    }

    @Test
    void killsPastTheSoftcapAreHalved() throws Exception {
        // With a softcap of 1, the second zombie gives 2, half of 5 rounded down, so 5 + 2 = 7.
        assertEquals("7", points(new StandInGame(dir).config("{\"killSoftcap\": 1}").play("kill zombie", "kill zombie")));
    }

    @Test
    void theDragonGivesFirstThenRepeatPointsPastTheCap() throws Exception {
        List<String> out = new StandInGame(dir).config("{\"pointsPerMinuteCap\": 1, \"dragonFirstKillPoints\": 30}")
                .play("kill ender_dragon", "kill ender_dragon");
        assertTrue(out.contains("overlay: Dragon slain! +30 points"));
        assertTrue(out.contains("overlay: Dragon slain! +50 points"));
        assertFalse(out.contains("overlay: Point limit for this minute reached"));
        // 30 for the first kill plus 50 for the repeat kill; the cap of 1 affects neither, and no
        // limit overlay appears.
        assertEquals("80", points(out));
    }
}
