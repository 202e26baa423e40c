/*
 * The constructor hands every deferred register to the mod bus before the registry events fire.
 * Calling register(this) is what lets commonSetup receive its event.
 */
package com.milevia.ultimateenchant;

import com.milevia.ultimateenchant.config.ModConfig;
import com.milevia.ultimateenchant.network.PacketHandler;
import com.milevia.ultimateenchant.registry.ModBlockEntities;
import com.milevia.ultimateenchant.registry.ModBlocks;
import com.milevia.ultimateenchant.registry.ModCreativeTabs;
import com.milevia.ultimateenchant.registry.ModMenuTypes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class the host loads. Registers the mod's registries and its config on the mod bus; the
 * packets are registered at common setup.
 */
@Mod("ultimate_enchant_table")
public class UltimateEnchantMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("ultimate_enchant_table");

    public UltimateEnchantMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);

        modEventBus.register(this);
        // The mod's own ModConfig shares this simple name, so the Forge enum is written out in
        // full. The COMMON file is ultimate_enchant_table-common.toml, which LoadingTest writes.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread, after the parallel setup
        // phase.
        event.enqueueWork(PacketHandler::register);
    }
}
