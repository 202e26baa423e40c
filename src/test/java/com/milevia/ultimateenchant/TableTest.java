/*
 * Tests the enchant table block, each test in the fresh world that TestGame.start() builds, with
 * the table at POS (0, 64, 2) and the player at (0.5, 64, 0.5). The tests cover opening the menu
 * and screen by right-click, the item slot and shift-click moves, the menu's distance check,
 * dropping and saving the stored item, the book's motion and rendering, and the block's particles.
 */
package com.milevia.ultimateenchant;

import static com.milevia.ultimateenchant.TestGame.POS;
import static com.milevia.ultimateenchant.TestGame.level;
import static com.milevia.ultimateenchant.TestGame.player;
import static com.milevia.ultimateenchant.TestGame.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.gui.menu.UltimateEnchantTableMenu;
import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;
import com.milevia.ultimateenchant.registry.ModBlockEntities;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TableTest {
    @Test
    void rightClickOpensTheTablesScreenOnTheServerSideOnly() {
        TestGame.start();
        // The server-side level returns CONSUME and the screen still appears, since TestGame's
        // game uses one world for both client and server.
        assertEquals(InteractionResult.CONSUME, TestGame.use(level));
        UltimateEnchantTableScreen screen = (UltimateEnchantTableScreen) Minecraft.m_91087_().screen;
        assertEquals("Enchant", screen.getTitle().getString());
        assertEquals(POS, screen.getMenu().getTablePos());
        assertEquals(POS, ((UltimateEnchantTableMenu) player.f_36096_).getTablePos());

        Minecraft.m_91087_().screen = null;
        // A level built with true is the client side; copying the table's block state into it lets
        // the same use call run there and return SUCCESS.
        Level client = new Level(true);
        client.setBlock(POS, level.m_8055_(POS));
        assertEquals(InteractionResult.SUCCESS, TestGame.use(client));
        // Without the block entity the server still consumes the click but opens nothing, so the
        // screen cleared above stays null.
        level.removeBlockEntity(POS);
        assertEquals(InteractionResult.CONSUME, TestGame.use(level));
        assertNull(Minecraft.m_91087_().screen);
    }

    @Test
    void theSlotTakesEnchantableOrEnchantedItemsAndShiftClickMovesThem() {
        TestGame.start();
        TestGame.use(level);
        UltimateEnchantTableMenu menu = (UltimateEnchantTableMenu) player.f_36096_;
        // Slot 0 is the table's item slot; menu indexes 28 and 29 are inventory slots 0 and 1, as
        // the moves below show.
        Slot slot = menu.f_38839_.get(0);
        assertFalse(slot.m_5857_(new ItemStack(Items.STONE)));
        // Plain stone is refused, but stone carrying an enchantment is taken, so enchanted items
        // fit whatever their type.
        assertTrue(slot.m_5857_(TestGame.stack(Items.STONE, Enchantments.SHARPNESS, 1)));

        player.m_150109_().add(new ItemStack(Items.STONE));
        player.m_150109_().add(new ItemStack(Items.DIAMOND_SWORD));
        // Shift-clicking the stone yields an empty stack and leaves it in inventory slot 0, since
        // it fits neither slot rule.
        assertTrue(menu.m_7648_(player, 28).m_41619_());
        assertSame(Items.STONE, player.m_150109_().m_8020_(0).m_41720_());
        // The sword is enchantable, so it moves into the table and inventory slot 1 empties.
        menu.m_7648_(player, 29);
        assertSame(Items.DIAMOND_SWORD, table().getItemHandler().getStackInSlot(0).m_41720_());
        assertTrue(player.m_150109_().m_8020_(1).m_41619_());
        // Moving it back puts it in inventory slot 8, not in slot 1 where it came from.
        menu.m_7648_(player, 0);
        assertTrue(table().getItemHandler().getStackInSlot(0).m_41619_());
        assertSame(Items.DIAMOND_SWORD, player.m_150109_().m_8020_(8).m_41720_());
    }

    @Test
    void theMenuStaysValidOnlyNearTheTable() {
        TestGame.start();
        TestGame.use(level);
        assertTrue(player.f_36096_.m_6875_(player));
        // At z 12 the player is 9.5 blocks from the block's centre at z 2.5, too far for the menu;
        // back near it, the menu fails again once the block is removed.
        player.setPos(0.5, 64, 12);
        assertFalse(player.f_36096_.m_6875_(player));
        player.setPos(0.5, 64, 0.5);
        level.removeBlock(POS);
        assertFalse(player.f_36096_.m_6875_(player));
    }

    @Test
    void removingTheTableDropsItsItem() {
        TestGame.start();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        table().getItemHandler().setStackInSlot(0, sword);
        level.removeBlock(POS);
        // The very same stack is dropped as an item entity; it is entity 1 because the player
        // joined the world as entity 0.
        assertSame(sword, ((ItemEntity) level.entities.get(1)).getItem());
        assertNull(level.m_7702_(POS));
    }

    @Test
    void theTableKeepsItsItemAcrossSaveAndLoad() {
        TestGame.start();
        table().getItemHandler().setStackInSlot(0, TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 2));
        // A second block entity loads the first one's saved tag, so the item and its Sharpness
        // level must both survive the round trip.
        UltimateEnchantTableBlockEntity loaded = new UltimateEnchantTableBlockEntity(POS, level.m_8055_(POS));
        loaded.m_142466_(table().saveWithoutMetadata());
        ItemStack stack = loaded.getItemHandler().getStackInSlot(0);
        assertSame(Items.DIAMOND_SWORD, stack.m_41720_());
        assertEquals(Map.of(Enchantments.SHARPNESS, 2), EnchantmentHelper.m_44831_(stack));
    }

    @Test
    void theBookOpensAndTurnsTowardsANearbyPlayerAndClosesWithNobodyNear() {
        TestGame.start();
        UltimateEnchantTableBlockEntity table = table();
        // The player stands 2 blocks along +z from the block's centre; after 15 ticks the test
        // expects the book fully open and turned to rot π/2.
        player.setPos(0.5, 64, 4.5);
        for (int i = 0; i < 15; i++) {
            level.tick();
        }
        assertEquals(1.0F, table.open);
        assertEquals(Math.PI / 2, table.rot, 0.01);
        // Renders one frame at partial tick 1.0; the book model keeps every render, so the last
        // entry is this frame's.
        BlockEntityRenderers.create(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get()).m_6922_(table, 1.0F, new PoseStack(), type -> null, 0, 0);
        BookModel.Render render = BookModel.RENDERS.get(BookModel.RENDERS.size() - 1);
        assertEquals(1.0F, render.bookOpen());
        // m31 is the pose's y translation, so the book is lifted more than 0.75.
        assertTrue(render.pose().m31() > 0.75F);
        Quaternionf expected = new Quaternionf().rotationY(-table.rot).rotateZ((float) Math.toRadians(80));
        // Only where the pose sends the X axis is compared, within 1e-4, against a turn of -rot
        // about Y followed by an 80 degree tilt about Z.
        assertTrue(render.pose().transformDirection(new Vector3f(1, 0, 0)).equals(expected.transform(new Vector3f(1, 0, 0)), 1e-4F));

        player.setPos(0.5, 64, 30);
        for (int i = 0; i < 15; i++) {
            level.tick();
        }
        assertEquals(0.0F, table.open);
        BlockEntityRenderers.create(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get()).m_6922_(table, 1.0F, new PoseStack(), type -> null, 0, 0);
        assertEquals(0.0F, BookModel.RENDERS.get(BookModel.RENDERS.size() - 1).bookOpen());
    }

    @Test
    void theTableGivesOffParticlesAroundItself() {
        TestGame.start();
        BlockState state = level.m_8055_(POS);
        RandomSource random = RandomSource.create(1);
        for (int i = 0; i < 20; i++) {
            state.m_60734_().m_214162_(state, level, POS, random);
        }
        // With the seeded random the 20 calls make exactly 40 particles of this type, plus some of
        // other types.
        assertEquals(40, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123809_).count());
        assertTrue(level.particles.size() > 40);
        // Every particle lies over the block's footprint, x 0 to 1 and z 2 to 3, and from its base
        // up to 1.5 above it.
        assertTrue(level.particles.stream().allMatch(p -> p.x() >= 0 && p.x() <= 1 && p.z() >= 2 && p.z() <= 3 && p.y() >= 64 && p.y() <= 65.5));
    }
}
