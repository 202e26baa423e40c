/*
 * Registers the table's menu type under the "ultimate_enchant_table" namespace so both sides can
 * open UltimateEnchantTableMenu by one registry name.
 */
package com.milevia.ultimateenchant.registry;

import com.milevia.ultimateenchant.gui.menu.UltimateEnchantTableMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ultimate_enchant_table");

    /**
     * IForgeMenuType.create needs a constructor taking a window id, the player inventory and the
     * extra data buffer the server sends when opening the menu.
     */
    public static final RegistryObject<MenuType<UltimateEnchantTableMenu>> ULTIMATE_ENCHANT_TABLE = MENU_TYPES.register("ultimate_enchant_table", 
        () -> IForgeMenuType.create(UltimateEnchantTableMenu::new));
}
