/*
 * Creates the mod's single network channel and registers three packet types on it. Each type gets
 * its encoder, its decoder and a handler that acts for the sending player.
 */
package com.milevia.ultimateenchant.network;

import com.milevia.ultimateenchant.UltimateEnchantMod;
import com.milevia.ultimateenchant.network.packets.EnchantItemPacket;
import com.milevia.ultimateenchant.network.packets.ModifyEnchantmentLevelPacket;
import com.milevia.ultimateenchant.network.packets.RemoveEnchantmentPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel id is ultimate_enchant_table:main. Both acceptance checks require the other
     * side's version string to equal "1" exactly, so changing PROTOCOL_VERSION makes mismatched
     * builds reject the channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ultimate_enchant_table", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    public static void register() {
        // Discriminators come from this local counter: 0 for enchanting, 1 for removal and 2 for
        // level changes. Both sides must register in this same order, so new packets belong at the
        // end.
        int id = 0;

        INSTANCE.messageBuilder(EnchantItemPacket.class, id++)
                .encoder(EnchantItemPacket::encode)
                .decoder(EnchantItemPacket::decode)
                .consumerMainThread(EnchantItemPacket::handle)
                .add();

        INSTANCE.messageBuilder(RemoveEnchantmentPacket.class, id++)
                .encoder(RemoveEnchantmentPacket::encode)
                .decoder(RemoveEnchantmentPacket::decode)
                .consumerMainThread(RemoveEnchantmentPacket::handle)
                .add();

        INSTANCE.messageBuilder(ModifyEnchantmentLevelPacket.class, id++)
                .encoder(ModifyEnchantmentLevelPacket::encode)
                .decoder(ModifyEnchantmentLevelPacket::decode)
                .consumerMainThread(ModifyEnchantmentLevelPacket::handle)
                .add();

        UltimateEnchantMod.LOGGER.info("Packets registered!");
    }
}
