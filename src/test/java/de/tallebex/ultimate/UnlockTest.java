/*
 * Checks buying a node, both through the screen and directly. A click after the dragon kill sends
 * UnlockNodePayload and gets a sync and an overlay back. Requests that must change nothing are
 * sent straight through ClientPlayNetworking to a DirectServer player.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tallebex.ultimate.net.UnlockNodePayload;
import de.tallebex.ultimate.progress.ProgressManager;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Buying a node. */
class UnlockTest {
    @TempDir
    Path dir;

    @Test
    void clickingANodeBuysIt() throws Exception {
        List<String> out = new StandInGame(dir).play(Stream.concat(Stream.of("kill ender_dragon"),
                Stream.of(StandInGame.buy(1, 0))).toArray(String[]::new));
        // buy(1, 0) clicks k_s1, and 180 points remain after the purchase.
        assertTrue(out.containsAll(List.of("C->S UnlockNodePayload[nodeId=k_s1]",
                "S->C SyncProgressPayload[points=180, unlocked=[k_s1, start]]", "overlay: Unlocked: Attack Damage")));
    }

    @Test
    void unknownOwnedUnreachableOrTooExpensiveChangeNothing() {
        var player = DirectServer.player(20, "m_s1", "m_s2");
        // The four ids are an unknown id, the owned m_s1, and two nodes the test counts as
        // unreachable or too expensive.
        for (String id : List.of("x", "m_s1", "m_s3", "m_coal")) {
            ClientPlayNetworking.send(new UnlockNodePayload(id));
        }
        assertEquals(20, ProgressManager.get(player).points);
        // start is in the set though it was not passed in, and it stays there after every rejected
        // request.
        assertEquals(Set.of("start", "m_s1", "m_s2"), ProgressManager.get(player).unlocked);
    }
}
