package com.milevia.ultimateenchant.util;

import com.milevia.ultimateenchant.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.BookItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Stateless helpers. Every method reads enchantments from the stack on each call, so nothing is
 * cached between calls.
 */
public class EnchantmentUtil {
    
    /**
     * Gets all applicable enchantments for a given item stack
     * @param stack The item stack to get enchantments for
     * @return List of applicable enchantments
     */
    public static List<EnchantmentData> getApplicableEnchantments(ItemStack stack) {
        List<EnchantmentData> applicable = new ArrayList<>();
        
        if (stack.m_41619_()) {
            return applicable;
        }
        
        // This map is read once, and all later upgrade and compatibility checks use this snapshot.
        Map<Enchantment, Integer> existingEnchantments = EnchantmentHelper.m_44831_(stack);
        
        // Get all registered enchantments
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (enchantment.m_6081_(stack)) {
                // Check if can upgrade existing enchantment
                if (existingEnchantments.containsKey(enchantment)) {
                    int currentLevel = existingEnchantments.get(enchantment);
                    if (currentLevel >= enchantment.m_6586_()) {
                        continue; // Already at max level
                    }
                }
                
                // Check incompatibilities
                boolean compatible = true;
                // An enchantment already on the stack is not compared with itself, so its upgrades
                // are offered.
                for (Enchantment existing : existingEnchantments.keySet()) {
                    if (existing != enchantment && !enchantment.m_44695_(existing)) {
                        compatible = false;
                        break;
                    }
                }
                
                if (compatible) {
                    // Add available levels
                    int startLevel = existingEnchantments.getOrDefault(enchantment, 0) + 1;
                    // Each level from current+1 up to the max becomes a separate entry. For
                    // example, current 2 with max 5 gives levels 3, 4 and 5, each with its own
                    // cost.
                    for (int level = startLevel; level <= enchantment.m_6586_(); level++) {
                        int xpCost = calculateXPCost(enchantment, level);
                        applicable.add(new EnchantmentData(enchantment, level, xpCost));
                    }
                }
            }
        }
        
        return applicable;
    }
    
    /**
     * Calculates XP cost for an enchantment level using the configured multiplier
     */
    public static int calculateXPCost(Enchantment enchantment, int level) {
        // Base cost based on enchantment rarity and level
        int rarityWeight = enchantment.m_44699_().m_44716_(); // Get rarity weight
        // Example: weight 2 at level 3 gives (8-2)*3 = 18. A weight above 8 gives a negative base,
        // which is clamped to 1 next.
        int baseCost = (8 - rarityWeight) * level; // Rarer enchantments (lower weight) cost more
        
        // Ensure minimum cost
        baseCost = Math.max(1, baseCost);
        
        // Apply multiplier from config
        double multiplier = ModConfig.XP_COST_MULTIPLIER.get();
        // The cast truncates: 18 * 1.5 = 27, while 3 * 0.3 = 0.9 becomes 0 and is lifted to 1. The
        // result is never below 1.
        return Math.max(1, (int)(baseCost * multiplier));
    }
    
    /**
     * Applies an enchantment to an item stack
     */
    public static void applyEnchantment(ItemStack stack, Enchantment enchantment, int level) {
        // The whole map is written back, so a level the stack already has is replaced, not listed twice.
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        enchantments.put(enchantment, level);
        EnchantmentHelper.m_44865_(enchantments, stack);
    }
    
    /**
     * Gets current enchantments on an item as EnchantmentData list
     */
    public static List<EnchantmentData> getCurrentEnchantments(ItemStack stack) {
        List<EnchantmentData> current = new ArrayList<>();
        
        if (stack.m_41619_()) {
            return current;
        }
        
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            int xpCost = calculateXPCost(entry.getKey(), entry.getValue());
            current.add(new EnchantmentData(entry.getKey(), entry.getValue(), xpCost));
        }
        
        return current;
    }
    
    /**
     * Removes an enchantment from an item stack
     * @param stack The item stack to remove enchantment from
     * @param enchantment The enchantment to remove
     */
    public static void removeEnchantment(ItemStack stack, Enchantment enchantment) {
        // The whole map is written back, so removing an absent enchantment rewrites the same set.
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        enchantments.remove(enchantment);
        EnchantmentHelper.m_44865_(enchantments, stack);
    }
    
    /**
     * Decreases the level of an enchantment on an item stack
     * If the level becomes 0, the enchantment is completely removed
     * @param stack The item stack to decrease enchantment level on
     * @param enchantment The enchantment to decrease level of
     */
    public static void decreaseEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        Integer currentLevel = enchantments.get(enchantment);
        
        // If the enchantment is absent, nothing is written and the stack is left untouched.
        if (currentLevel != null) {
            if (currentLevel <= 1) {
                // Remove the enchantment completely
                enchantments.remove(enchantment);
            } else {
                // Decrease the level
                enchantments.put(enchantment, currentLevel - 1);
            }
            
            // Update the item with new enchantments
            EnchantmentHelper.m_44865_(enchantments, stack);
        }
    }
    
    /**
     * Calculates XP refund when removing/reducing an enchantment
     * @param enchantment The enchantment being removed/reduced
     * @param level The level being removed/reduced
     * @return The XP to refund
     */
    public static int calculateXPRefund(Enchantment enchantment, int level) {
        // Refund 50% of the original cost
        int originalCost = calculateXPCost(enchantment, level);
        // Integer halving rounds down: a cost of 27 refunds 13. A cost of 1 still refunds 1
        // because of the floor.
        return Math.max(1, originalCost / 2);
    }
    
    /**
     * Simple data class for enchantment information
     */
    public static class EnchantmentData {
        private final Enchantment enchantment;
        private final int level;
        private final int xpCost;
        
        public EnchantmentData(Enchantment enchantment, int level, int xpCost) {
            this.enchantment = enchantment;
            this.level = level;
            this.xpCost = xpCost;
        }
        
        public Enchantment getEnchantment() { return enchantment; }
        public int getLevel() { return level; }
        public int getXpCost() { return xpCost; }
        
    }

    public static MutableComponent getPlainEnchantmentName(Enchantment enchantment, int level) {
        MutableComponent component = Component.m_237115_(enchantment.m_44704_());

        // Level -1 suppresses the suffix. Level 1 is also left bare when the max level is 1, so
        // single-level enchantments show only the name.
        if (level != -1 && (level != 1 || enchantment.m_6586_() != 1)) {
            component.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        }

        return component;
    }

    /**
     * Only the two book types are swapped. Any other stack is returned as a copy, or as the very
     * same instance when copyResult is false.
     */
    public static ItemStack getNewEnchantmentStack(ItemStack stack, boolean enchanted, boolean copyResult) {
        ItemStack newStack;
        if (stack.m_41720_() instanceof EnchantedBookItem && !enchanted) {
            newStack = new ItemStack(Items.f_42517_);
        } else if (stack.m_41720_() instanceof BookItem && enchanted) {
            newStack = new ItemStack(Items.f_42690_);
        } else {
            return copyResult ? stack.m_41777_() : stack;
        }

        // The old stack's tag is carried onto the replacement only when one exists.
        CompoundTag compoundTag = stack.m_41783_();
        if (compoundTag != null) {
            newStack.m_41751_(compoundTag.m_6426_());
        }

        return newStack;
    }

    public static ItemStack setNewEnchantments(ItemStack stack, Map<Enchantment, Integer> newEnchantments, boolean increaseRepairCost) {
        // This mutates the caller's map: enchantments on the stack that are missing from
        // newEnchantments are added, while entries already present keep the caller's level.
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
            if (!newEnchantments.containsKey(entry.getKey())) {
                newEnchantments.put(entry.getKey(), entry.getValue());
            }
        }

        // Levels of 0 or below are dropped, so a 0 entry removes that enchantment. A null level
        // throws here on unboxing.
        Map<Enchantment, Integer> enchantments = newEnchantments.entrySet().stream()
                .filter(e -> e.getValue() > 0)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // Whether any level survives decides which kind of stack comes back.
        ItemStack newStack = getNewEnchantmentStack(stack, !enchantments.isEmpty(), true);
        // Both enchantment tags are cleared before writing, so nothing from the old kind of stack
        // survives a swap.
        newStack.m_41749_("Enchantments");
        newStack.m_41749_("StoredEnchantments");
        EnchantmentHelper.m_44865_(enchantments, newStack);
        if (increaseRepairCost) {
            // The new repair cost is derived from the input stack, not from newStack.
            newStack.m_41742_(AnvilMenu.m_39025_(stack.m_41610_()));
        }
        return newStack;
    }
}
