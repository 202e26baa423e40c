// Stand-in for the host (Minecraft/Forge).
package net.minecraft;

/**
 * Only three of the host's codes.
 */
public enum ChatFormatting {
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
