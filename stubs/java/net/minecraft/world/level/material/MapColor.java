// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283913_ = new MapColor();
}
