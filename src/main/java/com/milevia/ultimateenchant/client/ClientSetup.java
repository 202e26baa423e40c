/*
 * Subscribes on the mod event bus for the client dist only. On client setup it queues work that
 * binds the table's menu type to the screen constructor and the table's block entity type to its
 * renderer, then logs completion.
 */
package com.milevia.ultimateenchant.client;

import com.milevia.ultimateenchant.UltimateEnchantMod;
import com.milevia.ultimateenchant.client.renderer.UltimateEnchantTableRenderer;
import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;
import com.milevia.ultimateenchant.registry.ModBlockEntities;
import com.milevia.ultimateenchant.registry.ModMenuTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "ultimate_enchant_table", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registrations run as queued work instead of directly inside the event handler.
        event.enqueueWork(() -> {
            // Register menu screens
            MenuScreens.m_96206_(ModMenuTypes.ULTIMATE_ENCHANT_TABLE.get(), UltimateEnchantTableScreen::new);
            
            // Register block entity renderers
            BlockEntityRenderers.m_173590_(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get(), UltimateEnchantTableRenderer::new);
            
            UltimateEnchantMod.LOGGER.info("Ultimate Enchant Table client setup completed!");
        });
    }
}
