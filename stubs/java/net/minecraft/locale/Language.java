// Stand-in for Minecraft's Language: en_us.json of every mod on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = load();

    private static Map<String, String> load() {
        Map<String, String> texts = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (URL mod : java.util.Collections.list(loader.getResources("fabric.mod.json"))) {
                String id = read(mod.openStream()).get("id").getAsString();
                InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                if (lang != null) read(lang).entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts;
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (in) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The text for the key with its arguments filled, or the key itself when it has none. */
    public static String format(String key, Object... args) {
        String text = TEXTS.getOrDefault(key, key);
        // A malformed format throws here, while Minecraft's I18n catches it and returns a format
        // error text.
        return args.length == 0 ? text : String.format(text, args);
    }
}
