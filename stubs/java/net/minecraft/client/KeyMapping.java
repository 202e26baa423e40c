// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client;

public class KeyMapping {
    private final int key;

    public KeyMapping(int key) {
        this.key = key;
    }

    /**
     * Ignores scanCode, unlike the host.
     */
    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode == key;
    }
}
