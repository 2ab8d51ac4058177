/*
 * Checks that saved progress survives quitting and respawning, that a client without the mod is
 * kicked before any sync, and that a client with the mod gets its attributes and a sync on
 * joining.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Progress survives quitting and dying; joining with and without the mod. */
class PersistenceTest {
    @TempDir
    Path dir;

    @Test
    void pointsNodesAndKillCountsSurviveQuittingAndDying() throws Exception {
        StandInGame game = new StandInGame(dir).config("{\"killSoftcap\": 1}").progress(0, "v_hp");
        game.play("kill zombie");
        List<String> syncs = game.play("respawn", "kill zombie").stream().filter(l -> l.startsWith("S->C Sync")).toList();
        // The first game ends at 5 from one zombie. The second game loads that save and syncs 5 on
        // join and on respawn. A zombie past the softcap of 1 then adds 2, half of 5 rounded down,
        // giving 7.
        assertEquals("[5, 5, 7]", syncs.stream().map(l -> l.replaceAll(".*points=(\\d+).*", "$1")).toList().toString());
        assertTrue(syncs.stream().allMatch(l -> l.contains("v_hp")));
    }

    @Test
    void aClientWithoutTheModIsKickedAndGetsNoSync() throws Exception {
        StandInGame game = new StandInGame(dir);
        // Makes the launcher join with a client that lacks the mod.
        game.args.add("--vanilla-client");
        List<String> out = game.play();
        assertTrue(out.contains("kick: eXc Ultimate is required to play on this server! / "
                + "eXc Ultimate wird benötigt, um auf diesem Server zu spielen!"));
        // Once the client is kicked, no server-to-client line may appear.
        assertFalse(out.stream().anyMatch(l -> l.startsWith("S->C")));
    }

    @Test
    void aModdedClientGetsItsAttributesAndASync() throws Exception {
        List<String> out = new StandInGame(dir).progress(0, "v_hp").play("status");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("S->C Sync")));
        // v_hp must raise max_health from 20 to 22 on joining.
        assertTrue(out.stream().anyMatch(l -> l.contains(" max_health=22.0")));
    }
}
