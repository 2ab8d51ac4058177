package de.tallebex.ultimate;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Launcher;

/** Plays the stand-in game, started as the README starts it, in a test's own game dir. */
final class StandInGame {
    static final String SAVE = "world/playerdata/a01e3843-e521-3998-958a-f459800e4d11.json";
    final Path dir;
    final List<String> args = new ArrayList<>();

    StandInGame(Path dir) {
        this.dir = dir;
        args.addAll(List.of("--game-dir", dir.toString()));
    }

    StandInGame config(String json) throws IOException {
        return write("config/exc_ultimate.json", json);
    }

    /** A returning player's saved progress. */
    StandInGame progress(int points, String... unlocked) throws IOException {
        // The JSON is built by hand, so ids must not contain quotes. With no ids, the list holds a
        // single empty string.
        return write(SAVE, "{\"exc_ultimate:progress\":{\"points\":" + points + ",\"window_start\":0,\"window_earned\":0,"
                + "\"unlocked\":[\"" + String.join("\",\"", unlocked) + "\"]}}");
    }

    StandInGame write(String file, String text) throws IOException {
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), text);
        return this;
    }

    /** Runs the commands, then quits; returns the printed lines. */
    List<String> play(String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured in a buffer and restored in finally, even if the run throws, then
        // echoed so it still shows in the test log.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            // The commands are fed as newline-separated input, and the game quits at the end of
            // the input.
            Launcher.run(args.toArray(String[]::new), new BufferedReader(new StringReader(String.join("\n", commands))));
        } finally {
            System.setOut(out);
        }
        String text = bytes.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text.lines().toList();
    }

    /** Commands that open the tree, centre the node at (x, y) in tree units, and click it. */
    static String[] buy(int x, int y) {
        // 44 pixels per tree unit around the screen centre (213, 120). For example, buy(1, 0)
        // drags to (169, 120).
        return new String[] {"key k", "tick", "drag 213 120 " + (213 - 44 * x) + " " + (120 - 44 * y), "click 213 120", "key escape"};
    }
}
