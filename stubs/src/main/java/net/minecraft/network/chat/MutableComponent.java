// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** A literal or translatable text (withColor keeps no colour). Translations come from assets/<ns>/lang/en_us.json. */
public class MutableComponent implements Component {
    /**
     * Only these two English files are read, from the classpath, while Minecraft reads the lang
     * files of every namespace in the loaded packs for the chosen language.
     */
    private static final String[] LANG_FILES = {"assets/minefantasia/lang/en_us.json", "assets/minecraft/lang/en_us.json"};
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * Drops the colour and returns this unchanged, while Minecraft's withColor sets the text
     * colour in the style.
     */
    public MutableComponent withColor(int color) {
        return this;
    }

    @Override
    public String getString() {
        return literal != null ? literal : translate();
    }

    private String translate() {
        String pattern = lang().get(key);
        if (pattern == null) return key;
        Object[] text = new Object[args.length];
        for (int i = 0; i < args.length; i++) text[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(Locale.ROOT, pattern, text);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> lang() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (String file : LANG_FILES) {
                    Enumeration<URL> urls = MutableComponent.class.getClassLoader().getResources(file);
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                    new TypeToken<Map<String, String>>() {}.getType());
                            if (entries != null) entries.forEach(language::putIfAbsent);
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return language;
    }

    @Override
    public String toString() { return getString(); }
}
