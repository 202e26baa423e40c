// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
