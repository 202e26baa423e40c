// Stand-in for the host (Minecraft/Forge).
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Reads every assets/NAMESPACE/lang/en_us.json found in the class path's folders. */
public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                    // Only folders on the class path are read and assets inside jars are skipped,
                    // while the game loads language files from its resource packs.
                    if (url.getProtocol().equals("file")) {
                        try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                            namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).forEach(instance::read);
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the lang files", e);
            }
        }
        return instance;
    }

    private void read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean m_6722_(String key) {
        return entries.containsKey(key);
    }

    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }
}
