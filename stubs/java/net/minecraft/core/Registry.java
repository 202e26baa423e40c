// Stand-in for the host (Minecraft/Forge).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /**
     * Unknown ids give null here; the host's item registry gives its default instead.
     */
    @Nullable
    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    @Nullable
    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
