// Stand-in for the host (Minecraft/Forge).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
