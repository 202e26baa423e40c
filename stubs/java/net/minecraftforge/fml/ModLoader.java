// Stand-in for the host (Minecraft/Forge).
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod whose META-INF/mods.toml is on the class path, as the host's client does: constructs
 * its @Mod class, registers its mod-bus client subscribers, fills the registries, reads its configs
 * and runs common and client setup. Loading twice loads once.
 */
public class ModLoader {
    public static final IEventBus MOD_BUS = new IEventBus();
    private static String modId;

    public static synchronized void load() {
        if (modId != null) {
            return;
        }
        try {
            URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            try (Reader reader = new InputStreamReader(modsToml.openStream())) {
                List<Config> mods = new TomlParser().parse(reader).get("mods");
                modId = mods.get(0).get("modId");
            }
            List<Class<?>> classes = new ArrayList<>();
            // Classes are found by walking the folder that holds META-INF, so the mod must be on
            // the class path as a folder, not as a jar as Forge reads it.
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                }
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    MOD_BUS.register(type);
                }
            }
            for (Object registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, Registries.f_279569_)) {
                MOD_BUS.post(new RegisterEvent(registry));
            }
            loadConfigs();
            MOD_BUS.post(new FMLCommonSetupEvent());
            MOD_BUS.post(new FMLClientSetupEvent());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    /** Reads config/MODID-TYPE.toml for each registered config where that file exists; defaults otherwise. */
    public static void loadConfigs() throws IOException {
        for (var entry : ModLoadingContext.get().configs.entrySet()) {
            // Server configs are read from config/ too, where Forge keeps them in each world's
            // serverconfig folder. A missing file is not created here, while Forge writes one with
            // defaults.
            Path file = Path.of("config", modId + "-" + entry.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    entry.getValue().setConfig(new TomlParser().parse(reader));
                }
            } else {
                entry.getValue().setConfig(null);
            }
        }
    }
}
