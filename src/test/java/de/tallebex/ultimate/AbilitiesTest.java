/*
 * Checks what ability nodes do by starting a game with a config and a saved set of unlocked nodes,
 * playing typed commands and reading the printed lines. vals collects each number that follows a
 * key, in output order, and hits keeps the lines that start with "hit ". Each test then compares
 * those numbers with and without the relevant nodes. Every game gets its own folder under the
 * JUnit temp dir, so the config and save of one game do not carry into the next.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hunger, berserker, drill, fortune, regeneration and damage bonuses. */
class AbilitiesTest {
    @TempDir
    Path dir;

    private StandInGame game(String config, String... nodes) throws Exception {
        // System.nanoTime names a separate subfolder per call, so the two games in one test each
        // start from their own config and save.
        return new StandInGame(dir.resolve("g" + System.nanoTime())).config(config).progress(0, nodes);
    }

    private static List<Double> vals(List<String> out, String key) {
        // The key is used as a regex prefix, so a key such as "^health: " can anchor to the line
        // start; only the first match in a line counts, the value may hold only digits and dots,
        // and lines without a match are dropped.
        return out.stream().map(l -> Pattern.compile(key + "([\\d.]+)").matcher(l)).filter(Matcher::find)
                .map(m -> Double.valueOf(m.group(1))).toList();
    }

    private static List<String> hits(List<String> out) {
        return out.stream().filter(l -> l.startsWith("hit ")).toList();
    }

    @Test
    void hungerSlowCutsExhaustion() throws Exception {
        assertTrue(game("{}", "start").play("exhaust 1").contains("exhaustion: 1.0000"));
        // With v_hunger the same exhaust of 1 reads 0.6, a cut of 40 percent.
        assertTrue(game("{}", "start", "v_hunger").play("exhaust 1").contains("exhaustion: 0.6000"));
    }

    @Test
    void berserkerKillsStackDamageThenExpire() throws Exception {
        List<String> out = game("{\"berserkerWindowMs\": 300}", "start", "k_key")
                .play("status", "kill zombie", "kill zombie", "status", "wait 400", "tick", "status");
        // The stack count goes up by one per kill and falls back to 0 after the 400 ms wait
        // outlasts the 300 ms berserkerWindowMs and a tick lets the expiry run.
        assertEquals(List.of(1.0, 2.0, 0.0), vals(out, "berserkStacks="));
        List<Double> dmg = vals(out, " attack_damage=");
        // The damage read after the kills must be higher than the first reading, and after expiry
        // it must equal the first reading exactly, so the bonus leaves nothing behind.
        assertTrue(dmg.get(1) > dmg.get(0));
        assertEquals(dmg.get(0), dmg.get(2));
    }

    @Test
    void drillRisesWithSteadyMiningAndDropsAfterAPause() throws Exception {
        List<String> out = game("{\"drillStepMs\": 100, \"drillGraceMs\": 400}", "start", "u_drill")
                .play("hold iron_pickaxe", "break stone", "wait 150", "break stone", "status", "wait 150",
                        "break stone", "status", "wait 500", "tick", "status");
        List<Double> pct = vals(out, "drillPercent=");
        // Exactly three percent readings are expected, and the speed list is read at the same
        // three positions.
        assertEquals(3, pct.size());
        assertTrue(pct.get(0) > 0 && pct.get(1) > pct.get(0));
        assertEquals(0.0, pct.get(2));
        List<Double> speed = vals(out, "block_break_speed=");
        // The break speed must equal 1 + drillPercent / 100 at each reading; for example, 25
        // percent gives 1.25.
        for (int i = 0; i < 3; i++) assertEquals(1 + pct.get(i) / 100, speed.get(i), 1e-9);
    }

    @Test
    void fortuneRollsExtraOreDropsButNotOnObsidian() throws Exception {
        String cfg = "{\"fortuneExtraDropChance\": 1.0}";
        List<String> out = game(cfg, "start", "m_f1", "m_f2").play("break diamond_ore", "break obsidian");
        // A chance of 1.0 makes the roll certain. Both drop lines name diamond_ore, so with the
        // two fortune nodes the ore yields two single extra drops and obsidian yields none.
        assertEquals(List.of("drop: 1 minecraft:diamond_ore", "drop: 1 minecraft:diamond_ore"),
                out.stream().filter(l -> l.startsWith("drop:")).toList());
        // Without the fortune nodes even a certain chance prints no drop line.
        assertTrue(game(cfg, "start").play("break diamond_ore").stream().noneMatch(l -> l.startsWith("drop:")));
    }

    @Test
    void regenerationHealsEveryInterval() throws Exception {
        String[] cmds = {"hurt 5", "tick 3", "status"};
        String cfg = "{\"regenIntervalTicks\": 3}";
        // From 20 health, hurt 5 leaves 15; three ticks at a 3-tick interval reach one heal, so
        // u_regen brings health to 16.
        assertEquals(List.of(15.0, 16.0), vals(game(cfg, "start", "u_regen").play(cmds), "^health: "));
        // Without u_regen the same ticks leave health at 15.
        assertEquals(List.of(15.0, 15.0), vals(game(cfg, "start").play(cmds), "^health: "));
    }

    @Test
    void rangedTridentBossAndMaceBonusesRaiseDamage() throws Exception {
        // Against the plain hit of 1, the expected values are 1.2 for an arrow, 1.45 for a
        // trident, 1.2 against the wither and 1.25 with a mace held.
        assertEquals(List.of("hit zombie: 1.0000 damage", "hit zombie: 1.2000 damage", "hit zombie: 1.4500 damage",
                        "hit wither: 1.2000 damage", "hit zombie: 1.2500 damage"),
                hits(game("{}", "start", "ne_key", "ne_trident", "se_key", "ne_mace").play("hit zombie",
                        "hit zombie arrow", "hit zombie trident", "hit wither", "hold mace", "hit zombie")));
        // Without those nodes the arrow and boss hits stay at 1.
        assertEquals(List.of("hit zombie: 1.0000 damage", "hit wither: 1.0000 damage"),
                hits(game("{}", "start").play("hit zombie arrow", "hit wither")));
    }
}
