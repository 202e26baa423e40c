// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.model.geom;

/** A baked model: the stand-in keeps no geometry. */
public class ModelPart {
}
