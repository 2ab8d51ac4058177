/*
 * Checks the advancements and translations. Root and the node-count advancements come on the
 * thirtieth tick after a saved player joins, and buying an ultimate grants its own advancement.
 * Every translation key found in the node definitions, the main sources and the advancement files
 * must exist in en_us.json.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.tallebex.ultimate.skill.SkillNode;
import de.tallebex.ultimate.skill.SkillTree;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Advancements, and the English texts of all keys. */
class AdvancementsTest {
    @TempDir
    Path dir;

    private static List<String> ids() throws Exception {
        // Loading DirectServer runs its static block, which calls the mod's onInitialize before
        // SkillTree.all() is read.
        Class.forName("de.tallebex.ultimate.DirectServer");
        return SkillTree.all().stream().map(SkillNode::id).toList();
    }

    private List<String> awards(List<String> saved) throws Exception {
        // "tick 29" followed by "tick" splits the first 30 ticks, and the kept ticked lines show
        // whether an award comes before or on the thirtieth tick.
        return new StandInGame(dir).progress(0, saved.toArray(String[]::new)).play("tick 29", "tick").stream()
                .filter(l -> l.startsWith("adv") || l.startsWith("ticked")).toList();
    }

    @Test
    void buyingAnUltimateAwardsItsAdvancement() throws Exception {
        // buy(11, 0) centres and clicks the node 11 tree units right of the origin; with k_s7
        // owned and 500 points it must grant ultimate_berserker.
        assertTrue(new StandInGame(dir).progress(500, "k_s7").play(StandInGame.buy(11, 0))
                .contains("advancement: exc_ultimate:ultimate_berserker"));
    }

    @Test
    void rootAndTheCountsCome30TicksAfterJoining() throws Exception {
        String a = "advancement: exc_ultimate:";
        // With every node saved, root, nodes_100 and nodes_all land between "ticked 29" and
        // "ticked 1"; with only the first 101 ids, nodes_all is left out.
        assertEquals(List.of("ticked 29", a + "root", a + "nodes_100", a + "nodes_all", "ticked 1"), awards(ids()));
        assertEquals(List.of("ticked 29", a + "root", a + "nodes_100", "ticked 1"), awards(ids().subList(0, 101)));
    }

    @Test
    void everyKeyHasAnEnglishText() throws Exception {
        Set<String> keys = new TreeSet<>();
        SkillTree.all().forEach(n -> keys.addAll(List.of(n.nameKey(), n.descKey())));
        // Any quoted key starting with screen., tooltip., message. or key. followed by
        // exc_ultimate in the main sources counts, so a new text key there needs an en_us entry.
        grep(Path.of("src/main/java"), "\"((screen|tooltip|message|key)\\.exc_ultimate\\.[\\w.]+)\"", keys);
        grep(Path.of(getClass().getResource("/data/exc_ultimate/advancement").toURI()), "\"translate\": \"(.+)\"", keys);
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/exc_ultimate/lang/en_us.json"))).getAsJsonObject();
        // Removing each key that lang has leaves only the untranslated ones, and the assertion
        // prints them.
        keys.removeIf(lang::has);
        assertEquals(Set.of(), keys);
    }

    private static void grep(Path root, String regex, Set<String> keys) throws Exception {
        // Reads every regular file under root and adds group 1 of each match to keys.
        for (Path f : Files.walk(root).filter(Files::isRegularFile).toList()) {
            Matcher m = Pattern.compile(regex).matcher(Files.readString(f));
            while (m.find()) {
                keys.add(m.group(1));
            }
        }
    }
}
