/*
 * Checks ore and workstation locks. Ores mine slowly until their node is owned, and furnaces and
 * anvils refuse use with an overlay until unlocked. Spectators are never blocked, which is tested
 * by calling LockManager.onUseBlock directly on a DirectServer player.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.tallebex.ultimate.progress.LockManager;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ore and workstation locks. */
class LocksTest {
    @TempDir
    Path dir;

    private List<String> play(StandInGame game, String... commands) throws Exception {
        // Keeps only the use, overlay and destroy lines.
        return game.play(commands).stream().filter(l -> l.matches("(use|overlay|destroy).*")).toList();
    }

    @Test
    void lockedOresMineSlowlyUnlockedOnesWithTheBonus() throws Exception {
        // Iron ore with no node for it reads 0.18, while diamond ore with m_diamond, m_s1 and m_s2
        // reads 6.24.
        assertEquals(List.of("destroy speed of iron_ore: 0.1800", "destroy speed of diamond_ore: 6.2400"),
                play(new StandInGame(dir).progress(0, "m_diamond", "m_s1", "m_s2"), "hold iron_pickaxe", "mine iron_ore", "mine diamond_ore"));
    }

    @Test
    void lockedStationsFailUntilUnlocked() throws Exception {
        String locked = "overlay: Locked! Unlock it in the skill tree.";
        // Each locked use prints the overlay before FAIL, and chipped_anvil counts as an anvil.
        assertEquals(List.of(locked, "use furnace: FAIL", locked, "use chipped_anvil: FAIL"),
                play(new StandInGame(dir), "use furnace", "use chipped_anvil"));
        // c_furnace and c_anvil turn both uses into PASS.
        assertEquals(List.of("use furnace: PASS", "use chipped_anvil: PASS"),
                play(new StandInGame(dir).progress(0, "c_furnace", "c_anvil"), "use furnace", "use chipped_anvil"));
    }

    @Test
    void spectatorsAlwaysPass() {
        var player = DirectServer.player(0);
        BlockPos pos = new BlockPos(0, 0, 0);
        player.level().setBlock(pos, Blocks.FURNACE.defaultBlockState());
        player.spectator = true;
        // The player owns no c_furnace, yet a spectator still gets PASS.
        assertEquals(InteractionResult.PASS, LockManager.onUseBlock(player, player.level(), InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
    }
}
