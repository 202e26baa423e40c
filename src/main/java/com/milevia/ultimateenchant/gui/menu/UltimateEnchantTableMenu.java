/*
 * Builds the table's container: one slot backed by the block entity's item handler plus the
 * player's 36 slots. Shift-clicks route stacks between the two groups, and a validity check ties
 * the menu to the block at the position. Both constructors end in the BlockPos one, which the
 * client reaches by reading the position from the opening buffer.
 */
package com.milevia.ultimateenchant.gui.menu;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.registry.ModBlocks;
import com.milevia.ultimateenchant.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Slot 0 is the table's slot, 1 to 27 the player's inventory and 28 to 36 the hotbar, at the
 * positions the screen draws them.
 */
public class UltimateEnchantTableMenu extends AbstractContainerMenu {
    private final BlockPos tablePos;
    /**
     * Used only by the validity check, to tie the menu to the table block at tablePos.
     */
    private final ContainerLevelAccess access;

    /** Client side: the buffer holds the position written when the screen was opened. */
    public UltimateEnchantTableMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, extraData.m_130135_());
    }

    public UltimateEnchantTableMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        super(ModMenuTypes.ULTIMATE_ENCHANT_TABLE.get(), containerId);
        this.tablePos = pos;
        Level level = playerInventory.f_35978_.m_9236_();
        this.access = ContainerLevelAccess.m_39289_(level, pos);

        // The block entity at pos is cast without a check, so a position without the table's block
        // entity throws here.
        UltimateEnchantTableBlockEntity table = (UltimateEnchantTableBlockEntity) level.m_7702_(pos);
        this.m_38897_(new SlotItemHandler(table.getItemHandler(), 0, 8, 34));

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indexes 9 to 35 fill three rows of 18-pixel cells; row 1, col 2 is
                // index 20 at (66, 121).
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 30 + col * 18, 103 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 30 + col * 18, 161));
        }
    }

    public BlockPos getTablePos() {
        return tablePos;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // The table's slot empties into the inventory, hotbar last; anything else goes to the table.
        if (index == 0 ? !this.m_38903_(stack, 1, this.f_38839_.size(), true) : !this.m_38903_(stack, 0, 1, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Returning EMPTY means nothing moved; when something did, the copy taken before the move
        // is returned.
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Passes only while the block at the menu's position is still the table and the player is
        // within reach of it.
        return AbstractContainerMenu.m_38889_(this.access, player, ModBlocks.ULTIMATE_ENCHANT_TABLE.get());
    }
}
