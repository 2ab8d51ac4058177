// Stand-in for Minecraft's Component: literal or translated text, resolved through the language file.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final String key;
    private final Object[] args;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    /**
     * Ignores the format and returns this component unchanged, whereas Minecraft applies the
     * style.
     */
    public Component withStyle(ChatFormatting format) {
        return this;
    }

    public String getString() {
        if (key == null) return text;
        return Language.format(key, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    @Override
    public String toString() {
        return getString();
    }
}
