/*
 * Checks the config file: a first start writes a key for every public field of ExcConfig, a valid
 * value changes the destroy speed of a locked ore, and a malformed file gives the defaults.
 */
package de.tallebex.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config file, and the locked ore speed. */
class ConfigTest {
    @TempDir
    Path dir;

    private List<String> speed(String config) throws Exception {
        return new StandInGame(dir).config(config).play("mine diamond_ore").stream().filter(l -> l.startsWith("destroy")).toList();
    }

    @Test
    void theFirstStartWritesEveryField() throws Exception {
        new StandInGame(dir).play();
        // getFields lists only public fields, so each new public field must also be written to the
        // file.
        assertEquals(Arrays.stream(ExcConfig.class.getFields()).map(Field::getName).collect(Collectors.toSet()),
                JsonParser.parseString(Files.readString(dir.resolve("config/exc_ultimate.json"))).getAsJsonObject().keySet());
    }

    @Test
    void aFieldChangesTheGame() throws Exception {
        assertEquals(List.of("destroy speed of diamond_ore: 0.5000"), speed("{\"lockedSpeedMultiplier\": 0.5}"));
    }

    @Test
    void aBrokenFileFallsBackToTheDefaults() throws Exception {
        // The missing closing brace makes the JSON invalid, so the 0.5 is not used and the speed
        // reads 0.0300.
        assertEquals(List.of("destroy speed of diamond_ore: 0.0300"), speed("{\"lockedSpeedMultiplier\": 0.5,"));
    }
}
