// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ResourceLocation f_171271_ = new ResourceLocation("book");
}
