// Stand-in for the game's Language: the English lines of every loaded mod's lang file.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class Language {
    private static Language instance;

    private final Map<String, String> lines = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                // Only each mod's English file is read in this stub; the game reads the chosen
                // language on top of English.
                instance.load("/assets/" + mod.getMetadata().getId() + "/lang/en_us.json");
            }
        }
        return instance;
    }

    private void load(String path) {
        try (InputStream in = Language.class.getResourceAsStream(path)) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(line -> lines.put(line.getKey(), line.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A key with no line is shown as the key itself, as the game does. */
    public String getOrDefault(String key) {
        return lines.getOrDefault(key, key);
    }
}
