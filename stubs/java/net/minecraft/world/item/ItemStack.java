// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    public ItemStack split(int amount) {
        ItemStack part = m_41777_();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41749_(String key) {
        if (tag != null) {
            tag.remove(key);
            if (tag.isEmpty()) {
                tag = null;
            }
        }
    }

    /** Appends an entry, as the host does; a later entry for the same enchantment wins when read. */
    public void m_41663_(Enchantment enchantment, int level) {
        if (!m_41784_().contains("Enchantments")) {
            tag.m_128365_("Enchantments", new ListTag());
        }
        tag.getList("Enchantments").add(EnchantmentHelper.storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment), level));
    }

    public boolean m_41792_() {
        return m_41720_().isEnchantable(this) && !m_41793_();
    }

    public boolean m_41793_() {
        return tag != null && !tag.getList("Enchantments").isEmpty();
    }

    /**
     * Ignores any custom name in the tag, which the host's hover name shows first.
     */
    public Component m_41786_() {
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    public int m_41610_() {
        return tag == null ? 0 : tag.getInt("RepairCost");
    }

    public void m_41742_(int cost) {
        m_41784_().putInt("RepairCost", cost);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public CompoundTag save(CompoundTag out) {
        out.putString("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        // Count goes out as an int, while the host writes it as a byte.
        out.putInt("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.getString("id")));
        ItemStack stack = new ItemStack(item, in.getInt("Count"));
        stack.tag = in.contains("tag") ? in.m_128469_("tag").m_6426_() : null;
        return stack;
    }
}
