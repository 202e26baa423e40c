// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        public ModelPart m_173582_(ResourceLocation layer) {
            // Any layer gives an empty part here; the game bakes that layer's model.
            return new ModelPart();
        }
    }
}
