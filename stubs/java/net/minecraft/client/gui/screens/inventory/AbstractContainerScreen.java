// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import com.mojang.blaze3d.platform.InputConstants;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97730_ = 8;
    protected int f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected final Component f_169604_;
    private final Inventory inventory;
    @Nullable
    protected Slot f_97734_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.inventory = inventory;
        this.f_169604_ = inventory.m_5446_();
    }

    public T getMenu() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            int x = mouseX - f_97735_ - slot.f_40220_;
            int y = mouseY - f_97736_ - slot.f_40221_;
            // The box is exactly 16 pixels square here, but the game's test reaches one pixel past
            // each edge, so a mouse at x 7 over a slot at x 8 hovers only in the game.
            if (x >= 0 && y >= 0 && x < 16 && y < 16) {
                f_97734_ = slot;
            }
        }
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280003_(graphics, mouseX, mouseY);
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 4210752, false);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the name line shows, and the game's check that nothing is carried is skipped.
        if (f_97734_ != null && f_97734_.m_6657_()) {
            graphics.renderTooltip(List.of(f_97734_.m_7993_().m_41786_().m_7532_()));
        }
    }

    @Override
    public void tick() {
        m_181908_();
    }

    protected void m_181908_() {
    }

    /** A number key swaps the hovered slot's stack with that hotbar slot. */
    protected boolean m_97805_(int keyCode, int scanCode) {
        int hotbarSlot = InputConstants.m_84827_(keyCode, scanCode).m_84876_().orElse(0) - 1;
        if (f_97734_ == null || hotbarSlot < 0) {
            return false;
        }
        ItemStack held = inventory.m_8020_(hotbarSlot);
        inventory.m_6836_(hotbarSlot, f_97734_.m_7993_());
        f_97734_.m_5852_(held);
        return true;
    }
}
