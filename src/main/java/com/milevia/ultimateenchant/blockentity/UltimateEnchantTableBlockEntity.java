/*
 * Stores one item slot for the table, saves it under "inventory", spills it into the world on
 * request, and serves as the menu provider that builds UltimateEnchantTableMenu from its position.
 * The static tick mutates the public book animation fields. Each tick copies current values into
 * the o-prefixed fields, chooses targets from a player found near the block center, then eases
 * rotation, openness and page flip toward those targets.
 */
package com.milevia.ultimateenchant.blockentity;

import com.milevia.ultimateenchant.gui.menu.UltimateEnchantTableMenu;
import com.milevia.ultimateenchant.registry.ModBlockEntities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class UltimateEnchantTableBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * The one-slot handler calls m_6596_ on every content change. It accepts a stack when either
     * m_41792_ or m_41793_ is true for it.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.m_41792_() || stack.m_41793_();
        }
    };

    // Book animation state
    public int time;
    /**
     * flip moves toward the target page flipT with per-tick speed flipA.
     */
    public float flip;
    public float oFlip;
    public float flipT;
    public float flipA;
    public float open;
    public float oOpen;
    public float rot;
    public float oRot;
    public float tRot;
    /**
     * A single static generator is shared by every table instance.
     */
    private static final Random RANDOM = new Random();

    public UltimateEnchantTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ULTIMATE_ENCHANT_TABLE.get(), pos, state);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The key "inventory" must match the one read back on load.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
    }

    public void drops() {
        // Each slot is copied into a container of equal size, which is then dropped at this
        // entity's level and position.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.ultimate_enchant_table.enchant_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu is built from the position, not from this instance.
        return new UltimateEnchantTableMenu(containerId, playerInventory, this.f_58858_);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, UltimateEnchantTableBlockEntity blockEntity) {
        // These copies have to happen before any update, so the o-fields hold last tick's values.
        blockEntity.oOpen = blockEntity.open;
        blockEntity.oRot = blockEntity.rot;
        // When no player is returned for the block center and distance 3.0, the else branch slowly
        // closes the book and spins the target.
        Player player = level.m_45924_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 3.0D, false);
        if (player != null) {
            double dx = player.m_20185_() - (pos.m_123341_() + 0.5D);
            double dz = player.m_20189_() - (pos.m_123343_() + 0.5D);
            blockEntity.tRot = (float) Mth.m_14136_(dz, dx);
            // Adding 0.1 per tick, bounded at 1 further down, takes a closed book to fully open in
            // 10 ticks.
            blockEntity.open += 0.1F;
            // A new flip target is chosen every tick while open is below 0.5, and afterwards on a
            // 1-in-40 chance.
            if (blockEntity.open < 0.5F || RANDOM.nextInt(40) == 0) {
                float oldFlipT = blockEntity.flipT;

                do {
                    // Each step adds -3..3. Draws of 2 and 2 give 0 and the loop retries, while 3
                    // and 1 give +2, so the target always changes.
                    blockEntity.flipT += RANDOM.nextInt(4) - RANDOM.nextInt(4);
                } while (oldFlipT == blockEntity.flipT);

            }
        } else {
            blockEntity.tRot += 0.02F;
            blockEntity.open -= 0.1F;
        }

        // These loops keep both angles in [-π, π), which the shortest-turn calculation below
        // relies on.
        while (blockEntity.rot >= (float) Math.PI) {
            blockEntity.rot -= ((float) Math.PI * 2F);
        }

        while (blockEntity.rot < -(float) Math.PI) {
            blockEntity.rot += ((float) Math.PI * 2F);
        }

        while (blockEntity.tRot >= (float) Math.PI) {
            blockEntity.tRot -= ((float) Math.PI * 2F);
        }

        while (blockEntity.tRot < -(float) Math.PI) {
            blockEntity.tRot += ((float) Math.PI * 2F);
        }

        float rotDiff;
        // rotDiff becomes the shortest signed turn. With tRot 3.0 and rot -3.0 the gap 6.0 wraps to
        // about -0.28, so rot turns -0.11 across the seam instead of nearly a full circle.
        for (rotDiff = blockEntity.tRot - blockEntity.rot; rotDiff >= (float) Math.PI; rotDiff -= ((float) Math.PI * 2F)) {
        }

        while (rotDiff < -(float) Math.PI) {
            rotDiff += ((float) Math.PI * 2F);
        }

        // rot closes 40% of the remaining gap each tick, so a gap of 0.5 moves it by 0.2.
        blockEntity.rot += rotDiff * 0.4F;
        blockEntity.open = Mth.m_14036_(blockEntity.open, 0.0F, 1.0F);
        ++blockEntity.time;
        // For example, with flipT 3 and flip 0, the step 1.2 is capped at 0.2. flipA then rises
        // from 0 to 0.18, and flip becomes 0.18.
        float flipStep = (blockEntity.flipT - blockEntity.flip) * 0.4F;
        flipStep = Mth.m_14036_(flipStep, -0.2F, 0.2F);
        blockEntity.flipA += (flipStep - blockEntity.flipA) * 0.9F;
        blockEntity.flip += blockEntity.flipA;
    }
}
