// Stand-in for the host (Minecraft/Forge).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** The stand-in draws nothing, so the render state is not kept. */
public class RenderSystem {
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
