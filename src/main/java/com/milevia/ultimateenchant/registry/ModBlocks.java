/*
 * Declares block and item deferred registers under the "ultimate_enchant_table" namespace and
 * registers the table block plus a BlockItem that places it; neither entry exists until its
 * register is attached to the mod event bus.
 */
package com.milevia.ultimateenchant.registry;

import com.milevia.ultimateenchant.block.UltimateEnchantTableBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * BLOCKS and ITEMS share one namespace, so the block and its item carry the same registry name
     * in separate registries.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "ultimate_enchant_table");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ultimate_enchant_table");

    /**
     * The properties and block are built inside the supplier, so the block is created at
     * registration time rather than when this class loads.
     */
    public static final RegistryObject<Block> ULTIMATE_ENCHANT_TABLE = BLOCKS.register("ultimate_enchant_table", 
        () -> new UltimateEnchantTableBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283913_)
            .m_60913_(5.0F, 1200.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60999_()
            .m_60955_()));

    /**
     * This supplier calls ULTIMATE_ENCHANT_TABLE.get(), which works because blocks are registered
     * before items.
     */
    public static final RegistryObject<Item> ULTIMATE_ENCHANT_TABLE_ITEM = ITEMS.register("ultimate_enchant_table", 
        () -> new BlockItem(ULTIMATE_ENCHANT_TABLE.get(), new Item.Properties()));
}
