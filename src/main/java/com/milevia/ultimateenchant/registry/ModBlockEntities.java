/*
 * Registers one block entity type under the "ultimate_enchant_table" namespace through a Forge
 * deferred register, tying the table's block entity constructor to the table block declared in
 * ModBlocks.
 */
package com.milevia.ultimateenchant.registry;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ultimate_enchant_table");

    /**
     * The supplier runs only when the register fires, after blocks exist, so calling
     * ModBlocks.ULTIMATE_ENCHANT_TABLE.get() here is valid; calling it at class load would fail.
     */
    public static final RegistryObject<BlockEntityType<UltimateEnchantTableBlockEntity>> ULTIMATE_ENCHANT_TABLE = 
        BLOCK_ENTITIES.register("ultimate_enchant_table", 
            () -> BlockEntityType.Builder.m_155273_(UltimateEnchantTableBlockEntity::new, 
                new Block[]{ModBlocks.ULTIMATE_ENCHANT_TABLE.get()}).m_58966_(null));
}
