// Stand-in for Minecraft's Component: a translation key with arguments, resolved through the loaded en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** Adds one language file, as Minecraft's language manager does for each resource pack. */
    public static void loadLanguage(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    /** Styles are not rendered by this stand-in. */
    public Component m_130940_(ChatFormatting style) {
        return this;
    }

    public FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(getString());
    }

    public String getString() {
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        String template = LANGUAGE.getOrDefault(key, key);
        try {
            return String.format(template, resolved);
        } catch (IllegalFormatException e) {
            return template; // as Minecraft shows a line whose arguments do not fit
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
