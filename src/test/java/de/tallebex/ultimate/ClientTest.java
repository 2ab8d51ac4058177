/*
 * Drives the client side through StandInGame. Key K and Mod Menu open the skill tree screen, and
 * clicks send unlock requests only when the client's cached progress allows them. Screenshots are
 * checked pixel by pixel for node colours, panning, zooming and the berserk vignette.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Key K, the skill tree screen, the client cache, the vignette and Mod Menu. */
class ClientTest {
    @TempDir
    Path dir;

    private String shot(String name) {
        return "shot " + dir.resolve(name);
    }

    private int rgb(String name, int x, int y) throws Exception {
        // Masking drops the alpha byte so only 24-bit RGB is compared.
        return ImageIO.read(dir.resolve(name).toFile()).getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void keyKOpensTheTreeAtTheNextTick() throws Exception {
        // The click right after "key k" hits no screen, because the tree opens only at the next
        // tick.
        List<String> out = new StandInGame(dir).play("key k", "click 1 1", "tick");
        assertTrue(out.contains("error: no screen is open"));
        assertTrue(out.contains("screen: Skill Tree"));
    }

    @Test
    void modMenuOpensTheTree() throws Exception {
        assertTrue(new StandInGame(dir).play("modmenu").contains("screen: Skill Tree"));
    }

    @Test
    void aClickBuysOnlyAReachableAffordableNodeByTheCachedProgress() throws Exception {
        List<String> out = new StandInGame(dir).play("key k", "tick", "click 257 120", "kill ender_dragon",
                "click 301 120", "click 257 120", "click 257 120");
        // Only one of the four clicks sends a request: the first comes before any points, 301 is
        // the node two units right and not yet reachable, and the last hits k_s1, which the cache
        // already shows as owned.
        assertEquals(1, out.stream().filter(l -> l.startsWith("C->S")).count());
        int i = out.indexOf("C->S UnlockNodePayload[nodeId=k_s1]");
        // The server's sync must be the line right after the request.
        assertEquals("S->C SyncProgressPayload[points=180, unlocked=[k_s1, start]]", out.get(i + 1));
    }

    @Test
    void theTreeDrawsNodeStatesAndPansAndZoomsAtTheMouse() throws Exception {
        new StandInGame(dir).progress(20, "start").play("modmenu", shot("a.png"), "drag 257 120 213 120",
                shot("b.png"), "scroll 257 120 1", shot("c.png"));
        assertEquals(0x4A3A10, rgb("a.png", 202, 120));
        assertEquals(0x2A2210, rgb("a.png", 257, 120));
        assertEquals(0x121218, rgb("a.png", 213, 208));
        // Dragging by 44 pixels, one tree unit, moves the colour seen at 257,120 over to 213,120.
        assertEquals(0x2A2210, rgb("b.png", 213, 120));
        assertEquals(0x4A3A10, rgb("c.png", 142, 125));
    }

    @Test
    void theVignetteFollowsTheBerserkStacks() throws Exception {
        new StandInGame(dir).config("{\"berserkerMaxStacks\": 2, \"berserkerWindowMs\": 800}").progress(0, "start", "k_key")
                .play(shot("a.png"), "kill zombie", shot("b.png"), "kill zombie", shot("c.png"), "wait 850", "tick", shot("d.png"));
        // The corner pixel before any kill is the plain colour; each stack must raise its red
        // channel, and after the 800 ms window ends it must match the plain colour again.
        assertEquals(0x5E7F4A, rgb("a.png", 0, 0));
        assertTrue(rgb("b.png", 0, 0) >> 16 > 0x5E);
        assertTrue(rgb("c.png", 0, 0) >> 16 > rgb("b.png", 0, 0) >> 16);
        assertEquals(0x5E7F4A, rgb("d.png", 0, 0));
    }
}
