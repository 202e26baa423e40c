// Stand-in for the host (Minecraft/Forge).
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    /**
     * Returns the bare string, dropping any style the host would keep.
     */
    default FormattedCharSequence m_7532_() {
        return this::getString;
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
