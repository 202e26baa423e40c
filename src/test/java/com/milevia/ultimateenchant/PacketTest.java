/*
 * Sends each packet through PacketHandler.INSTANCE as the client would, then checks the item in
 * the table, the player's XP and the sounds. inTable starts a fresh game for each case, puts the
 * stack in the table, opens it and sets XP last. enchantments() reads the slot back. Smite II
 * costs 6, as LoadingTest also shows.
 */
package com.milevia.ultimateenchant;

import static com.milevia.ultimateenchant.TestGame.POS;
import static com.milevia.ultimateenchant.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.network.PacketHandler;
import com.milevia.ultimateenchant.network.packets.EnchantItemPacket;
import com.milevia.ultimateenchant.network.packets.ModifyEnchantmentLevelPacket;
import com.milevia.ultimateenchant.network.packets.RemoveEnchantmentPacket;
import com.milevia.ultimateenchant.registry.ModBlocks;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class PacketTest {
    private static final ResourceLocation SMITE = new ResourceLocation("smite");

    /** Starts a game with the stack in the table, opened by the player holding the XP levels. */
    private static ItemStack inTable(ItemStack stack, int xpLevels) {
        TestGame.start();
        TestGame.table().getItemHandler().setStackInSlot(0, stack);
        TestGame.use(TestGame.level);
        player.f_36078_ = xpLevels;
        return stack;
    }

    private static Map<Enchantment, Integer> enchantments() {
        return EnchantmentHelper.m_44831_(TestGame.table().getItemHandler().getStackInSlot(0));
    }

    @Test
    void enchantItemPutsTheLevelOnTheItemForItsCost() {
        ItemStack sword = inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 1), 10);
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, SMITE, 2));
        // Smite 1 becomes 2 for 6 levels, taking XP from 10 to 4. The Enchantments list keeps one
        // entry, so the level is replaced rather than added a second time.
        assertEquals(Map.of(Enchantments.SMITE, 2), enchantments());
        assertEquals(1, sword.m_41783_().getList("Enchantments").size());
        assertEquals(4, player.f_36078_);
        assertEquals(SoundEvents.f_11887_, TestGame.level.sounds.get(0).sound());

        // In creative, the same packet adds Fire Aspect II without taking any levels.
        player.creative = true;
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("fire_aspect"), 2));
        assertEquals(Map.of(Enchantments.SMITE, 2, Enchantments.FIRE_ASPECT, 2), enchantments());
        assertEquals(4, player.f_36078_);
    }

    @Test
    void enchantItemRefusesWhatTheItemOrThePlayerCannotTake() {
        // An empty slot takes no enchantment and costs nothing.
        inTable(ItemStack.f_41583_, 30);
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, SMITE, 1));
        assertEquals(30, player.f_36078_);
        inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 1), 5);
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("nothing"), 1));
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("unbreaking"), 0));
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("unbreaking"), 4));
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("unbreaking"), 2));
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, SMITE, 1));
        PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(POS, new ResourceLocation("power"), 1));
        assertEquals(Map.of(Enchantments.SHARPNESS, 1), enchantments());
        assertEquals(5, player.f_36078_);
        // A refused packet plays no sound.
        assertTrue(TestGame.level.sounds.isEmpty());
    }

    @Test
    void modifyLevelRaisesOneLevelForItsCostAndLowersOneForHalf() {
        ItemStack sword = inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 1), 20);
        // One raise costs 6, taking XP from 20 to 14. The two lowers take Smite to 1 and then off
        // the item, giving back 4 levels in all.
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, SMITE, true));
        assertEquals(Map.of(Enchantments.SMITE, 2), enchantments());
        assertEquals(1, sword.m_41783_().getList("Enchantments").size());
        assertEquals(14, player.f_36078_);
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, SMITE, false));
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, SMITE, false));
        assertEquals(Map.of(), enchantments());
        assertEquals(18, player.f_36078_);

        inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 5), 20);
        // At Smite 5 the raise changes nothing, and neither it nor the two refusals after it spend
        // any levels.
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, SMITE, true));
        // A new enchantment must fit the item and those on it.
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, new ResourceLocation("sharpness"), true));
        PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(POS, new ResourceLocation("power"), true));
        assertEquals(Map.of(Enchantments.SMITE, 5), enchantments());
        assertEquals(20, player.f_36078_);
    }

    @Test
    void removeEnchantmentRemovesItAndRefundsHalfItsCostEvenInCreative() {
        inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 4), 0);
        player.creative = true;
        // Removing Smite IV from a player with 0 levels gives back 6, even though the player is in
        // creative.
        PacketHandler.INSTANCE.sendToServer(new RemoveEnchantmentPacket(POS, SMITE));
        assertEquals(Map.of(), enchantments());
        assertEquals(6, player.f_36078_);
    }

    @Test
    void packetsForATableThePlayerIsNotUsingOrCannotReachAreRefused() {
        ItemStack sword = inTable(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 2), 30);
        // A second table far away holds the same sword object, so a change made through either
        // table would show on it.
        BlockPos far = new BlockPos(0, 64, 40);
        TestGame.level.setBlock(far, ModBlocks.ULTIMATE_ENCHANT_TABLE.get().m_49966_());
        ((UltimateEnchantTableBlockEntity) TestGame.level.m_7702_(far)).getItemHandler().setStackInSlot(0, sword);
        // In the first pass, the far table is not the one the player opened. In the second pass,
        // the player has moved to z 30, out of reach of the opened table at POS. Every packet in
        // both passes is refused.
        for (BlockPos pos : List.of(far, POS)) {
            PacketHandler.INSTANCE.sendToServer(new EnchantItemPacket(pos, SMITE, 3));
            PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(pos, SMITE, true));
            PacketHandler.INSTANCE.sendToServer(new ModifyEnchantmentLevelPacket(pos, SMITE, false));
            PacketHandler.INSTANCE.sendToServer(new RemoveEnchantmentPacket(pos, SMITE));
            // Then the player walks away from the table it uses.
            player.setPos(0.5, 64, 30);
        }
        assertEquals(Map.of(Enchantments.SMITE, 2), EnchantmentHelper.m_44831_(sword));
        assertEquals(30, player.f_36078_);
    }

    @Test
    void whatIsEncodedDecodesToTheSamePositionIdAndLevel() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // Two packets written one after the other into one buffer decode back in the same order.
        EnchantItemPacket.encode(new EnchantItemPacket(POS, SMITE, 3), buffer);
        RemoveEnchantmentPacket.encode(new RemoveEnchantmentPacket(POS, SMITE), buffer);
        EnchantItemPacket enchant = EnchantItemPacket.decode(buffer);
        RemoveEnchantmentPacket remove = RemoveEnchantmentPacket.decode(buffer);
        assertEquals(POS, enchant.getPos());
        assertEquals(SMITE, enchant.getEnchantmentId());
        assertEquals(3, enchant.getLevel());
        assertEquals(POS, remove.getPos());
        assertEquals(SMITE, remove.getEnchantmentId());
    }
}
