/*
 * Registers one creative-mode tab under the "ultimate_enchant_table" namespace whose icon is the
 * table block and whose contents are the table's item from ModBlocks.
 */
package com.milevia.ultimateenchant.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = 
        DeferredRegister.create(Registries.f_279569_, "ultimate_enchant_table");

    /**
     * The icon and display lambdas are evaluated after registration, so they can call get() on the
     * block and item entries safely.
     */
    public static final RegistryObject<CreativeModeTab> ULTIMATE_ENCHANT_TAB = CREATIVE_TABS.register("ultimate_enchant_tab", 
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.ultimate_enchant_table"))
            .m_257737_(() -> new ItemStack(ModBlocks.ULTIMATE_ENCHANT_TABLE.get()))
            .m_257501_((parameters, output) -> {
                // Only the table item is listed; a new item must be added here to appear in this
                // tab.
                output.m_246326_(ModBlocks.ULTIMATE_ENCHANT_TABLE_ITEM.get());
            })
            .m_257652_());
}
