// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final String kind;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.kind = properties.kind;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    /** What enchantments this item fits: weapon, bow or armor. */
    public String getKind() {
        return kind;
    }

    public boolean isEnchantable(ItemStack stack) {
        return maxStackSize == 1 && canBeDepleted();
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private String kind = "";

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        /**
         * Also takes a kind, unlike the host's durability(int); like the host, it limits the stack
         * to one.
         */
        public Properties durability(int damage, String kind) {
            this.maxDamage = damage;
            this.kind = kind;
            return stacksTo(1);
        }
    }
}
