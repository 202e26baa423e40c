// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // The host fills this map when the item is registered, not when it is built.
        BY_BLOCK.put(block, this);
    }

    @Override
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.BLOCKS.m_7981_(block);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
