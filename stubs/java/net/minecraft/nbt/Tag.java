// Stand-in for the host (Minecraft/Forge).
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
