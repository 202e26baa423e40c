// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.renderer;

public class GameRenderer {
    /** The shader is a handle that the stand-in never draws with. */
    public static Object m_172817_() {
        return "position_tex";
    }
}
