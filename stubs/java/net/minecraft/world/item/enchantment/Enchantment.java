// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class Enchantment {
    private final Rarity rarity;
    private final int maxLevel;
    private final String kind;
    @Nullable
    private final String exclusiveGroup;

    /**
     * kind is the kind of item it fits ("breakable" fits every item that wears out); enchantments
     * of one exclusive group exclude each other.
     */
    public Enchantment(Rarity rarity, int maxLevel, String kind, @Nullable String exclusiveGroup) {
        this.rarity = rarity;
        this.maxLevel = maxLevel;
        this.kind = kind;
        this.exclusiveGroup = exclusiveGroup;
    }

    public Rarity m_44699_() {
        return rarity;
    }

    public int m_6586_() {
        return maxLevel;
    }

    /** As in the host, an enchantment is incompatible with itself. */
    public boolean m_44695_(Enchantment other) {
        return this != other && (exclusiveGroup == null || !exclusiveGroup.equals(other.exclusiveGroup));
    }

    public boolean m_6081_(ItemStack stack) {
        Item item = stack.m_41720_();
        return kind.equals("breakable") ? item.canBeDepleted() : kind.equals(item.getKind());
    }

    public String m_44704_() {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
        return "enchantment." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_256876_.m_7981_(this));
    }

    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int m_44716_() {
            return weight;
        }
    }
}
