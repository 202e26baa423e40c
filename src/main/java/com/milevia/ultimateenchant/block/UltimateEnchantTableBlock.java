/*
 * Runs the enchant table block: it draws as a model, opens the table's menu when used, creates and
 * ticks its block entity, drops its stored item when replaced, and emits ambient particles. A use
 * opens a screen only when level.m_5776_() is false, through Forge's NetworkHooks with the block
 * entity as menu provider. Ticking is handed to the static UltimateEnchantTableBlockEntity.tick.
 * Every ambient call emits two corner particles, then up to six extra effects, each gated by its
 * own random draw.
 */
package com.milevia.ultimateenchant.block;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class UltimateEnchantTableBlock extends BaseEntityBlock {
    public UltimateEnchantTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_()) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof UltimateEnchantTableBlockEntity) {
                NetworkHooks.openScreen((ServerPlayer) player, (UltimateEnchantTableBlockEntity) blockEntity, pos);
            }
        }
        // The result is derived from the same m_5776_ flag, so both branches report through one
        // expression.
        return InteractionResult.m_19078_(level.m_5776_());
    }
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new UltimateEnchantTableBlockEntity(pos, state);
    }
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The helper gets both the requested type and the registered table type, and the lambda
        // casts to the table's block entity before calling its static tick.
        return m_152132_(type, ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get(),
            (level1, pos, state1, blockEntity) -> UltimateEnchantTableBlockEntity.tick(level1, pos, state1, (UltimateEnchantTableBlockEntity) blockEntity));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Replaced by another block: the item in the slot is dropped before the block entity goes.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof UltimateEnchantTableBlockEntity) {
                ((UltimateEnchantTableBlockEntity) blockEntity).drops();
            }
        }
        // The inherited handling runs after the drop, so the block entity lookup above still
        // happens first.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
    
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        
        // Particle origin above the table's center
        double centerX = pos.m_123341_() + 0.5D;
        double centerY = pos.m_123342_() + 0.75D;
        double centerZ = pos.m_123343_() + 0.5D;
        
        // Two particles from random corners, drifting outward
        for (int i = 0; i < 2; ++i) {
            // A draw of 0 becomes -1 and a draw of 1 becomes +1, picking one of the four diagonal
            // corners.
            int offsetX = random.m_188503_(2) * 2 - 1;
            int offsetZ = random.m_188503_(2) * 2 - 1;
            
            // The particle starts 0.25 from the center toward the chosen corner. Because the
            // velocities below reuse the same signs, it moves away from the center. For example,
            // offsetX -1 places it at centerX - 0.25 with a negative X velocity.
            double particleX = centerX + 0.25D * offsetX;
            // Unlike the corner X and Z, the height is measured from the block's base rather than
            // from centerY.
            double particleY = pos.m_123342_() + random.m_188500_();
            double particleZ = centerZ + 0.25D * offsetZ;
            
            double velocityX = random.m_188501_() * offsetX;
            double velocityY = (random.m_188501_() - 0.5D) * 0.125D;
            double velocityZ = random.m_188501_() * offsetZ;
            
            level.m_7106_(ParticleTypes.f_123809_, particleX, particleY, particleZ, velocityX, velocityY, velocityZ);
        }
        
        // Additional occasional effects around the center
        
        // Slowly rising particles near the center
        if (random.m_188503_(3) == 0) {
            // Subtracting 0.5 centres the spread on the table. A draw of 0.9 gives +0.24 and a
            // draw of 0.1 gives -0.24.
            double centralX = centerX + (random.m_188500_() - 0.5D) * 0.6D;
            double centralY = centerY + random.m_188500_() * 0.2D;
            double centralZ = centerZ + (random.m_188500_() - 0.5D) * 0.6D;
            
            level.m_7106_(ParticleTypes.f_123745_, centralX, centralY, centralZ, 
                         0.0D, 0.05D, 0.0D);
        }
        
        // Particles drifting in random directions
        if (random.m_188503_(4) == 0) {
            double dustX = centerX + (random.m_188500_() - 0.5D) * 0.5D;
            double dustY = centerY + random.m_188500_() * 0.3D;
            double dustZ = centerZ + (random.m_188500_() - 0.5D) * 0.5D;
            
            level.m_7106_(ParticleTypes.f_123760_, dustX, dustY, dustZ,
                         (random.m_188500_() - 0.5D) * 0.15D,
                         random.m_188500_() * 0.1D,
                         (random.m_188500_() - 0.5D) * 0.15D);
        }
        
        // Slow, barely moving particles
        if (random.m_188503_(6) == 0) {
            double runeX = centerX + (random.m_188500_() - 0.5D) * 0.7D;
            // The -0.2 shift puts this band around centerY rather than above it. A draw of 0.25
            // gives centerY - 0.1.
            double runeY = centerY - 0.2D + random.m_188500_() * 0.4D;
            double runeZ = centerZ + (random.m_188500_() - 0.5D) * 0.7D;
            
            level.m_7106_(ParticleTypes.f_123799_, runeX, runeY, runeZ,
                         (random.m_188500_() - 0.5D) * 0.02D,
                         0.01D,
                         (random.m_188500_() - 0.5D) * 0.02D);
        }
        
        // Small sparks from the center
        if (random.m_188503_(8) == 0) {
            double sparkX = centerX + (random.m_188500_() - 0.5D) * 0.5D;
            double sparkY = centerY + random.m_188500_() * 0.5D;
            double sparkZ = centerZ + (random.m_188500_() - 0.5D) * 0.5D;
            
            level.m_7106_(ParticleTypes.f_123810_, sparkX, sparkY, sparkZ,
                         (random.m_188500_() - 0.5D) * 0.05D,
                         random.m_188500_() * 0.05D,
                         (random.m_188500_() - 0.5D) * 0.05D);
        }
        
        // Rare rising particles
        if (random.m_188503_(10) == 0) {
            double noteX = centerX + (random.m_188500_() - 0.5D) * 0.6D;
            double noteY = centerY + random.m_188500_() * 0.3D;
            double noteZ = centerZ + (random.m_188500_() - 0.5D) * 0.6D;
            
            level.m_7106_(ParticleTypes.f_123771_, noteX, noteY, noteZ,
                         0.0D, 0.05D, 0.0D);
        }
        
        // Sparkles on a ring around the center
        if (random.m_188503_(5) == 0) {
            // The sparkle is placed by angle and radius on a circle around the center. With radius
            // 0.4 and angle π/2, cos is 0 and sin is 1, so it sits 0.4 toward +Z at centerX.
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double radius = 0.3D + random.m_188500_() * 0.2D;
            double sparkleX = centerX + Math.cos(angle) * radius;
            double sparkleZ = centerZ + Math.sin(angle) * radius;
            double sparkleY = centerY + random.m_188500_() * 0.3D;
            
            level.m_7106_(ParticleTypes.f_175827_, sparkleX, sparkleY, sparkleZ,
                         0.0D, 0.02D, 0.0D);
        }
    }
}
