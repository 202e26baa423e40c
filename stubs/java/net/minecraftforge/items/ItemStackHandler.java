// Stand-in for the host (Minecraft/Forge).
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Has no insertItem or extractItem, unlike Forge's handler.
 */
public class ItemStackHandler {
    protected final List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public int getSlots() {
        return stacks.size();
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.putInt("Slot", i);
                items.add(stacks.get(i).save(item));
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }

    /**
     * Keeps the current size and drops saved slots at or past it, where Forge resizes to the saved
     * Size and then calls onLoad.
     */
    public void deserializeNBT(CompoundTag tag) {
        Collections.fill(stacks, ItemStack.f_41583_);
        for (Tag entry : tag.getList("Items")) {
            CompoundTag item = (CompoundTag) entry;
            if (item.getInt("Slot") < stacks.size()) {
                stacks.set(item.getInt("Slot"), ItemStack.of(item));
            }
        }
    }
}
