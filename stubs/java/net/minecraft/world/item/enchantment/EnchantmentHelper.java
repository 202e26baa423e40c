// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            for (Tag entry : tag.getList(key(stack))) {
                CompoundTag compound = (CompoundTag) entry;
                Enchantment enchantment = BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(compound.getString("id")));
                if (enchantment != null) {
                    // Keeps the stored level as it is, while the host clamps it to 0 through 255
                    // on reading.
                    enchantments.put(enchantment, compound.getInt("lvl"));
                }
            }
        }
        return enchantments;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> list.add(storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment), level)));
        if (list.isEmpty()) {
            stack.m_41749_(key(stack));
        } else {
            stack.m_41784_().m_128365_(key(stack), list);
        }
    }

    public static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        // The level goes in as an int, while the host writes a short.
        tag.putInt("lvl", level);
        return tag;
    }

    private static String key(ItemStack stack) {
        return stack.m_41720_() instanceof EnchantedBookItem ? "StoredEnchantments" : "Enchantments";
    }
}
