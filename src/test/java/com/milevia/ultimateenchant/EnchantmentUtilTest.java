/*
 * Tests EnchantmentUtil without the screen or packets. It covers what is offered for an item, how
 * levels are put on and taken off, the XP cost and refund, and display names. It also checks how
 * stacks swap between Items.f_42517_ and Items.f_42690_. describe turns each EnchantmentData into
 * id, level and cost, so one string checks all three.
 */
package com.milevia.ultimateenchant;

import static com.milevia.ultimateenchant.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.milevia.ultimateenchant.util.EnchantmentUtil;
import com.milevia.ultimateenchant.util.EnchantmentUtil.EnchantmentData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnchantmentUtilTest {
    @BeforeAll
    static void load() {
        // One game serves all the tests and is started before any of them.
        TestGame.start();
    }

    private static List<String> describe(List<EnchantmentData> data) {
        return data.stream().map(d -> d.getEnchantment() + " " + d.getLevel() + " " + d.getXpCost()).toList();
    }

    @Test
    void applicableEnchantmentsOfferTheRaisesOfWhatTheItemHasButNoConflicts() {
        // With Sharpness II on a sword, only the levels above it, 3 to 5, are offered, each for 1.
        // Smite and Power are absent, and Fire Aspect costs 6 at level 1 and 12 at level 2.
        List<String> applicable = describe(EnchantmentUtil.getApplicableEnchantments(stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 2)));
        assertEquals(List.of("minecraft:sharpness 3 1", "minecraft:sharpness 4 1", "minecraft:sharpness 5 1"),
                applicable.stream().filter(d -> d.startsWith("minecraft:sharpness")).toList());
        assertEquals(List.of(), applicable.stream().filter(d -> d.startsWith("minecraft:smite") || d.startsWith("minecraft:power")).toList());
        assertEquals(List.of("minecraft:fire_aspect 1 6", "minecraft:fire_aspect 2 12"), applicable.stream().filter(d -> d.startsWith("minecraft:fire_aspect")).toList());
        assertEquals(List.of(), EnchantmentUtil.getApplicableEnchantments(ItemStack.f_41583_));
    }

    @Test
    void applyRemoveAndLowerChangeTheItemAsNamed() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        EnchantmentUtil.applyEnchantment(sword, Enchantments.SHARPNESS, 2);
        EnchantmentUtil.applyEnchantment(sword, Enchantments.UNBREAKING, 1);
        // Current enchantments come back in the order applied, each with its level and the cost at
        // that level.
        assertEquals(List.of("minecraft:sharpness 2 1", "minecraft:unbreaking 1 3"), describe(EnchantmentUtil.getCurrentEnchantments(sword)));
        EnchantmentUtil.decreaseEnchantmentLevel(sword, Enchantments.SHARPNESS);
        EnchantmentUtil.decreaseEnchantmentLevel(sword, Enchantments.UNBREAKING);
        // Lowering takes Sharpness from 2 to 1 and removes Unbreaking at 1. Lowering Smite, which
        // is not on the sword, changes nothing.
        EnchantmentUtil.decreaseEnchantmentLevel(sword, Enchantments.SMITE);
        assertEquals(Map.of(Enchantments.SHARPNESS, 1), EnchantmentHelper.m_44831_(sword));
        EnchantmentUtil.removeEnchantment(sword, Enchantments.SHARPNESS);
        assertEquals(Map.of(), EnchantmentHelper.m_44831_(sword));
    }

    @Test
    void xpCostGrowsWithRarityAndLevelAndTheRefundIsHalfOfItNeverBelowOne() {
        // Fire Aspect II costs 12 and refunds 6, half of it. Sharpness I's refund is held at 1
        // rather than falling below it.
        assertEquals(1, EnchantmentUtil.calculateXPCost(Enchantments.SHARPNESS, 3));
        assertEquals(12, EnchantmentUtil.calculateXPCost(Enchantments.FIRE_ASPECT, 2));
        assertEquals(7, EnchantmentUtil.calculateXPCost(Enchantments.INFINITY, 1));
        assertEquals(6, EnchantmentUtil.calculateXPRefund(Enchantments.FIRE_ASPECT, 2));
        assertEquals(1, EnchantmentUtil.calculateXPRefund(Enchantments.SHARPNESS, 1));
    }

    @Test
    void plainNameLeavesTheLevelOffForMinusOneAndForSingleLevelEnchantments() {
        assertEquals("Sharpness III", EnchantmentUtil.getPlainEnchantmentName(Enchantments.SHARPNESS, 3).getString());
        assertEquals("Sharpness I", EnchantmentUtil.getPlainEnchantmentName(Enchantments.SHARPNESS, 1).getString());
        // Level -1 gives the bare name, and Mending at level 1 shows no numeral.
        assertEquals("Sharpness", EnchantmentUtil.getPlainEnchantmentName(Enchantments.SHARPNESS, -1).getString());
        assertEquals("Mending", EnchantmentUtil.getPlainEnchantmentName(Enchantments.MENDING, 1).getString());
    }

    @Test
    void booksSwapWithTheirTagAndOtherStacksStayOrAreCopied() {
        ItemStack book = stack(Items.f_42517_, Enchantments.SHARPNESS, 1);
        // With the second flag set, an Items.f_42517_ stack comes back as a new Items.f_42690_
        // stack. Its tag equals the old one but is a separate object.
        ItemStack enchantedBook = EnchantmentUtil.getNewEnchantmentStack(book, true, false);
        assertSame(Items.f_42690_, enchantedBook.m_41720_());
        assertEquals(book.m_41783_(), enchantedBook.m_41783_());
        assertNotSame(book.m_41783_(), enchantedBook.m_41783_());
        assertSame(Items.f_42517_, EnchantmentUtil.getNewEnchantmentStack(enchantedBook, false, false).m_41720_());
        // A stack already of the requested item is returned as is. With the third flag set, the
        // result is a copy even when nothing changes.
        assertSame(enchantedBook, EnchantmentUtil.getNewEnchantmentStack(enchantedBook, true, false));
        ItemStack copy = EnchantmentUtil.getNewEnchantmentStack(book, false, true);
        assertNotSame(book, copy);
        assertEquals(book.m_41783_(), copy.m_41783_());
    }

    @Test
    void setNewEnchantmentsMergesDropsZeroLevelsSwapsTheStackAndRaisesTheRepairCost() {
        Map<Enchantment, Integer> levels = new HashMap<>(Map.of(Enchantments.UNBREAKING, 3));
        // Unbreaking 3 is merged with the Sharpness 2 already there, and the true flag raises the
        // repair cost from 0 to 1.
        ItemStack sword = EnchantmentUtil.setNewEnchantments(stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 2), levels, true);
        assertEquals(Map.of(Enchantments.SHARPNESS, 2, Enchantments.UNBREAKING, 3), EnchantmentHelper.m_44831_(sword));
        assertEquals(1, sword.m_41610_());

        // Adding to an empty Items.f_42517_ stack turns it into Items.f_42690_. Setting Smite to 0
        // on that stack removes it and turns the item back. With the flag true, the repair cost is
        // then 1.
        ItemStack enchantedBook = EnchantmentUtil.setNewEnchantments(new ItemStack(Items.f_42517_), new HashMap<>(Map.of(Enchantments.SMITE, 2)), false);
        assertSame(Items.f_42690_, enchantedBook.m_41720_());
        assertEquals(Map.of(Enchantments.SMITE, 2), EnchantmentHelper.m_44831_(enchantedBook));
        ItemStack book = EnchantmentUtil.setNewEnchantments(enchantedBook, new HashMap<>(Map.of(Enchantments.SMITE, 0)), true);
        assertSame(Items.f_42517_, book.m_41720_());
        assertEquals(Map.of(), EnchantmentHelper.m_44831_(book));
        assertEquals(1, book.m_41610_());
    }
}
