/*
 * Checks what loading the mod leaves behind: each registry entry under one shared id, the creative
 * tab, and the three packets on the channel. It also checks the client screen and renderer, and
 * the XP multiplier read from the common config file. The packet checks need a player using the
 * table, so the test opens the table first.
 */
package com.milevia.ultimateenchant;

import static com.milevia.ultimateenchant.TestGame.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.milevia.ultimateenchant.client.renderer.UltimateEnchantTableRenderer;
import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;
import com.milevia.ultimateenchant.network.PacketHandler;
import com.milevia.ultimateenchant.network.packets.EnchantItemPacket;
import com.milevia.ultimateenchant.network.packets.ModifyEnchantmentLevelPacket;
import com.milevia.ultimateenchant.network.packets.RemoveEnchantmentPacket;
import com.milevia.ultimateenchant.registry.ModBlockEntities;
import com.milevia.ultimateenchant.registry.ModBlocks;
import com.milevia.ultimateenchant.registry.ModMenuTypes;
import com.milevia.ultimateenchant.util.EnchantmentUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theHostLoadsRegistriesTabPacketsAndClientParts() {
        TestGame.start();
        // Block, item, block entity type and menu type are all registered under the same id.
        ResourceLocation id = new ResourceLocation("ultimate_enchant_table", "ultimate_enchant_table");
        assertSame(ModBlocks.ULTIMATE_ENCHANT_TABLE.get(), ForgeRegistries.BLOCKS.m_7745_(id));
        assertSame(ModBlocks.ULTIMATE_ENCHANT_TABLE_ITEM.get(), ForgeRegistries.ITEMS.m_7745_(id));
        assertSame(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.m_7745_(id));
        assertSame(ModMenuTypes.ULTIMATE_ENCHANT_TABLE.get(), ForgeRegistries.MENU_TYPES.m_7745_(id));

        CreativeModeTab tab = Registries.f_279569_.m_7745_(new ResourceLocation("ultimate_enchant_table", "ultimate_enchant_tab"));
        assertEquals("Ultimate Enchant Table", tab.getDisplayName().getString());
        // The tab shows the table's item and nothing else.
        assertEquals(List.of(ModBlocks.ULTIMATE_ENCHANT_TABLE_ITEM.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());

        // The three packets were registered at common setup: each crosses the channel.
        TestGame.player.f_36078_ = 30;
        TestGame.table().getItemHandler().setStackInSlot(0, new ItemStack(Items.DIAMOND_SWORD));
        // Opening the table matters here, because PacketTest shows that packets for a table the
        // player is not using are refused.
        TestGame.use(TestGame.level);
        ResourceLocation smite = new ResourceLocation("smite");
        // Smite 1 is put on and then raised to 2; the 30 levels cover both costs.
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, smite, 1));
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, smite, true));
        assertEquals(Map.of(Enchantments.SMITE, 2), EnchantmentHelper.m_44831_(TestGame.table().getItemHandler().getStackInSlot(0)));
        PacketHandler.INSTANCE.sendToServer(new RemoveEnchantmentPacket(POS, smite));
        assertEquals(Map.of(), EnchantmentHelper.m_44831_(TestGame.table().getItemHandler().getStackInSlot(0)));

        // Client setup registered the screen (opened by the click above) and the renderer.
        assertInstanceOf(UltimateEnchantTableScreen.class, Minecraft.m_91087_().screen);
        // Creating a renderer for the table's block entity type works only if client setup
        // registered it.
        assertInstanceOf(UltimateEnchantTableRenderer.class, BlockEntityRenderers.create(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get()));
    }

    @Test
    void xpCostMultiplierInTheCommonConfigFileScalesEveryCost() throws Exception {
        TestGame.start();
        Path file = Path.of("config", "ultimate_enchant_table-common.toml");
        Files.createDirectories(file.getParent());
        // A multiplier of 2.5 under the Network Settings section turns Smite II's default cost of
        // 6 into 15. Its refund becomes 7, which is 15 halved with the fraction dropped.
        Files.writeString(file, "[\"Network Settings\"]\nxpCostMultiplier = 2.5\n");
        try {
            ModLoader.loadConfigs();
            assertEquals(15, EnchantmentUtil.calculateXPCost(Enchantments.SMITE, 2));
            assertEquals(7, EnchantmentUtil.calculateXPRefund(Enchantments.SMITE, 2));
        } finally {
            Files.delete(file);
            ModLoader.loadConfigs();
        }
        assertEquals(6, EnchantmentUtil.calculateXPCost(Enchantments.SMITE, 2));
    }
}
