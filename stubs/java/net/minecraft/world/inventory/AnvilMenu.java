// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.inventory;

public class AnvilMenu {
    public static int m_39025_(int cost) {
        return (int) Math.min(cost * 2L + 1L, Integer.MAX_VALUE);
    }
}
