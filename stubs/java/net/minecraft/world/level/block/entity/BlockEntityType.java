// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The stand-in's blocks make their own block entities (EntityBlock.m_142194_), so a type is a plain key. */
public class BlockEntityType<T extends BlockEntity> {
    public static class Builder<T extends BlockEntity> {
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>();
        }

        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            return new BlockEntityType<>();
        }
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }
}
