// Stand-in for the host (Minecraft/Forge).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/** Values read from a loaded TOML config; a value that is missing or invalid reads as its default. */
public class ForgeConfigSpec {
    @Nullable
    private Config config;

    public void setConfig(@Nullable Config config) {
        this.config = config;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String group) {
            path.add(group);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /** Written above the value in the host's config file; the stand-in writes none. */
        public Builder comment(String comment) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return full;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, raw -> raw instanceof Boolean b ? b : null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(key), defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> read;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> read) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.read = read;
        }

        @Override
        public T get() {
            // Until a config is set, this returns the default where Forge throws
            // IllegalStateException. Values are read afresh on each call, so a later setConfig
            // shows at once.
            Object raw = spec.config == null ? null : spec.config.get(path);
            T value = raw == null ? null : read.apply(raw);
            return value == null ? defaultValue : value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, Function<Object, Integer> read) {
            super(path, defaultValue, read);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, Function<Object, Double> read) {
            super(path, defaultValue, read);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, Function<Object, Boolean> read) {
            super(path, defaultValue, read);
        }
    }
}
