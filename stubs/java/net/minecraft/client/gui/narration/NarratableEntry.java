// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui.narration;

/** The stand-in narrates nothing. */
public interface NarratableEntry {
    default NarrationPriority m_142684_() {
        return NarrationPriority.NONE;
    }

    default void m_142291_(NarrationElementOutput output) {
    }

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED
    }
}
