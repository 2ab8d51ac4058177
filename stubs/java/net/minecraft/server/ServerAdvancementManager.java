// Stand-in for Minecraft's ServerAdvancementManager: reads data/<ns>/advancement/<path>.json from the class path.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    /**
     * Parses the file on every call, whereas Minecraft looks up advancements loaded at reload.
     */
    public AdvancementHolder get(Identifier id) {
        InputStream in = getClass().getClassLoader()
                .getResourceAsStream("data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json");
        if (in == null) return null;
        var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet());
    }
}
