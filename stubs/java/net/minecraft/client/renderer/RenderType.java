// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only the texture, unlike the host.
 */
public record RenderType(ResourceLocation texture) {
    public static RenderType m_110446_(ResourceLocation texture) {
        return new RenderType(texture);
    }
}
