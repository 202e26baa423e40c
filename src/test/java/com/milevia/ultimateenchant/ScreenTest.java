/*
 * Drives the screen as a player would, through TestGame's open, press, type, click and render
 * helpers, and reads back the rows and tooltips drawn. press(screen, row, up) clicks a visible
 * row's plus or minus button. Rows are counted from the top of what is visible, so after scrolling
 * the same index names another enchantment.
 */
package com.milevia.ultimateenchant;

import static com.milevia.ultimateenchant.TestGame.LEFT;
import static com.milevia.ultimateenchant.TestGame.TOP;
import static com.milevia.ultimateenchant.TestGame.open;
import static com.milevia.ultimateenchant.TestGame.player;
import static com.milevia.ultimateenchant.TestGame.press;
import static com.milevia.ultimateenchant.TestGame.render;
import static com.milevia.ultimateenchant.TestGame.rows;
import static com.milevia.ultimateenchant.TestGame.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * These nine rows are the full list for a diamond sword with Sharpness II, sorted by name. A
     * row shows the item's level as a numeral, and a level 0 row shows just the name.
     */
    private static final List<String> SWORD_ROWS = List.of("Bane of Arthropods", "Fire Aspect", "Knockback", "Looting", "Mending",
            "Sharpness II", "Smite", "Sweeping Edge", "Unbreaking");

    @Test
    void theListShowsWhatFitsTheItemSortedByNameWithItsLevels() {
        UltimateEnchantTableScreen screen = open(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 2));
        // Four rows fit; five notches down reach the last four, since nine rows leave five to
        // scroll past.
        assertEquals(SWORD_ROWS.subList(0, 4), rows(screen));
        screen.m_6050_(0, 0, -5);
        assertEquals(SWORD_ROWS.subList(5, 9), rows(screen));
        // Sharpness II is raised to a pending III before the item is swapped.
        press(screen, 0, true);

        // Another item put straight in its place is shown afresh, with its own levels.
        TestGame.table().getItemHandler().setStackInSlot(0, TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SMITE, 3));
        // On the tick, the new item replaces the pending change and the scroll goes back to the
        // top. Sharpness now shows no level and Smite shows III.
        screen.tick();
        assertEquals(SWORD_ROWS.subList(0, 4), rows(screen));
        screen.m_6050_(0, 0, -5);
        assertEquals(List.of("Sharpness", "Smite III", "Sweeping Edge", "Unbreaking"), rows(screen));

        TestGame.table().getItemHandler().setStackInSlot(0, ItemStack.f_41583_);
        screen.tick();
        assertEquals(List.of(), rows(screen));
    }

    @Test
    void searchFiltersByNameIgnoringCaseAndRightClickClearsIt() {
        UltimateEnchantTableScreen screen = open(new ItemStack(Items.DIAMOND_SWORD));
        // The chat key focuses the search box; the character of that press is not typed.
        assertTrue(screen.m_7933_(84, 0, 0));
        // A false return shows the character was not taken by the box.
        assertFalse(screen.m_5534_('t', 0));
        screen.m_7920_(84, 0, 0);
        "SHARP".chars().forEach(c -> screen.m_5534_((char) c, 0));
        // Upper-case SHARP still finds Sharpness, the only match. With one row there is nothing to
        // scroll, so the wheel reports false.
        assertEquals(List.of("Sharpness"), rows(screen));
        assertFalse(screen.m_6050_(0, 0, -1));

        // A right click on the search box clears it and brings back the full list.
        TestGame.click(screen, LEFT + 70, TOP + 8, 1);
        assertEquals(SWORD_ROWS.subList(0, 4), rows(screen));
    }

    @Test
    void theWheelAndTheScrollbarMoveTheListAndItStaysAcrossTicks() {
        UltimateEnchantTableScreen screen = open(new ItemStack(Items.DIAMOND_SWORD));
        screen.m_6050_(0, 0, -1);
        screen.tick();
        assertEquals("Fire Aspect", rows(screen).get(0));

        screen.m_6375_(LEFT + 200, TOP + 20, 0);
        // Dragging at x LEFT + 200 by 69 pixels, from TOP + 20 to TOP + 89, takes the list to its
        // end.
        screen.m_7979_(LEFT + 200, TOP + 89, 0, 0, 69);
        screen.m_6348_(LEFT + 200, TOP + 89, 0);
        screen.tick();
        assertEquals(List.of("Sharpness", "Smite", "Sweeping Edge", "Unbreaking"), rows(screen));
    }

    @Test
    void plusAndMinusMoveThePendingLevelAndConflictingRowsCannotBeRaised() {
        UltimateEnchantTableScreen screen = open(new ItemStack(Items.DIAMOND_SWORD));
        screen.m_6050_(0, 0, -5);
        press(screen, 0, true);
        // Smite is the second visible row here. It conflicts with the pending Sharpness I, so its
        // plus does nothing, and hovering it at TOP + 38 says why.
        press(screen, 1, true);
        assertEquals(List.of("Sharpness I", "Smite", "Sweeping Edge", "Unbreaking"), rows(screen));
        assertEquals(List.of("Incompatible with: Sharpness"), render(screen, LEFT + 100, TOP + 38).tooltip);
        screen.m_6050_(0, 0, 5);
        // Back at the top, Bane of Arthropods on row 0 gives the same tooltip.
        assertEquals(List.of("Incompatible with: Sharpness"), render(screen, LEFT + 100, TOP + 20).tooltip);
        screen.m_6050_(0, 0, -5);

        Screen.shiftDown = true;
        // Shift with plus jumps to the top level, V, and a further plus stays there. Shift with
        // minus drops to no level, which frees Smite to be raised.
        press(screen, 0, true);
        Screen.shiftDown = false;
        press(screen, 0, true);
        assertEquals("Sharpness V", rows(screen).get(0));
        press(screen, 0, false);
        assertEquals("Sharpness IV", rows(screen).get(0));
        Screen.shiftDown = true;
        press(screen, 0, false);
        Screen.shiftDown = false;
        press(screen, 1, true);
        assertEquals(List.of("Sharpness", "Smite I", "Sweeping Edge", "Unbreaking"), rows(screen));
    }

    @Test
    void hoveringARowShowsItsNameLevelRangeAndDescription() {
        UltimateEnchantTableScreen screen = open(new ItemStack(Items.DIAMOND_SWORD));
        type(screen, "sharp");
        // Hovering the one row shows its name with its level range, then its description. The
        // single-level Mending shows its range with no description line.
        assertEquals(List.of("Sharpness (I-V)", "Increases melee damage."), render(screen, LEFT + 100, TOP + 20).tooltip);
        TestGame.click(screen, LEFT + 70, TOP + 8, 1);
        type(screen, "mend");
        assertEquals(List.of("Mending (I)"), render(screen, LEFT + 100, TOP + 20).tooltip);
    }

    @Test
    void theEnchantButtonShowsTheCostAndSendsThePendingChanges() {
        UltimateEnchantTableScreen screen = open(TestGame.stack(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 1));
        player.f_36078_ = 1;
        type(screen, "sharp");
        press(screen, 0, true);
        press(screen, 0, true);
        screen.tick();
        assertEquals(ChatFormatting.RED.m_126665_(), cost(screen, "2"));
        TestGame.click(screen, LEFT + 16, TOP + 64, 0);
        assertEquals(1, player.f_36078_);

        player.f_36078_ = 30;
        screen.tick();
        // With 30 levels the same cost turns green, and the click applies Sharpness III.
        assertEquals(ChatFormatting.GREEN.m_126665_(), cost(screen, "2"));
        TestGame.click(screen, LEFT + 16, TOP + 64, 0);
        ItemStack sword = TestGame.table().getItemHandler().getStackInSlot(0);
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentHelper.m_44831_(sword));
        assertEquals(29, player.f_36078_);
        // The pending levels are the item's now: the button has nothing left to send.
        screen.tick();
        TestGame.click(screen, LEFT + 16, TOP + 64, 0);
        assertEquals(Map.of(Enchantments.SHARPNESS, 3), EnchantmentHelper.m_44831_(sword));
        assertEquals(29, player.f_36078_);

        // Lowering by one and enchanting takes Sharpness back to II and returns the level spent.
        type(screen, "sharp");
        press(screen, 0, false);
        screen.tick();
        TestGame.click(screen, LEFT + 16, TOP + 64, 0);
        assertEquals(Map.of(Enchantments.SHARPNESS, 2), EnchantmentHelper.m_44831_(sword));
        assertEquals(30, player.f_36078_);
    }

    /** The colour the cost is drawn in; the cost drawn must be the one given. */
    private static int cost(UltimateEnchantTableScreen screen, String expected) {
        for (GuiGraphics.Text text : render(screen, 0, 0).texts) {
            if (text.color() == ChatFormatting.GREEN.m_126665_() || text.color() == ChatFormatting.RED.m_126665_()) {
                assertEquals(expected, text.text());
                return text.color();
            }
        }
        // Returns 0 when nothing is drawn in green or red.
        return 0;
    }
}
