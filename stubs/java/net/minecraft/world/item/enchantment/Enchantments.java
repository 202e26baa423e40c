// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;

public class Enchantments {
    public static final Enchantment PROTECTION = register("protection", Rarity.COMMON, 4, "armor", "protection");
    public static final Enchantment FIRE_PROTECTION = register("fire_protection", Rarity.UNCOMMON, 4, "armor", "protection");
    public static final Enchantment BLAST_PROTECTION = register("blast_protection", Rarity.RARE, 4, "armor", "protection");
    public static final Enchantment PROJECTILE_PROTECTION = register("projectile_protection", Rarity.UNCOMMON, 4, "armor", "protection");
    public static final Enchantment THORNS = register("thorns", Rarity.VERY_RARE, 3, "armor", null);
    /**
     * The host's damage enchantments also fit axes; here "weapon" matches only items whose kind is
     * weapon.
     */
    public static final Enchantment SHARPNESS = register("sharpness", Rarity.COMMON, 5, "weapon", "damage");
    public static final Enchantment SMITE = register("smite", Rarity.UNCOMMON, 5, "weapon", "damage");
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", Rarity.UNCOMMON, 5, "weapon", "damage");
    public static final Enchantment KNOCKBACK = register("knockback", Rarity.UNCOMMON, 2, "weapon", null);
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", Rarity.RARE, 2, "weapon", null);
    public static final Enchantment LOOTING = register("looting", Rarity.RARE, 3, "weapon", null);
    public static final Enchantment SWEEPING = register("sweeping", Rarity.RARE, 3, "weapon", null);
    public static final Enchantment UNBREAKING = register("unbreaking", Rarity.UNCOMMON, 3, "breakable", null);
    public static final Enchantment POWER = register("power", Rarity.COMMON, 5, "bow", null);
    public static final Enchantment PUNCH = register("punch", Rarity.RARE, 2, "bow", null);
    public static final Enchantment FLAME = register("flame", Rarity.RARE, 1, "bow", null);
    public static final Enchantment INFINITY = register("infinity", Rarity.VERY_RARE, 1, "bow", "infinity");
    /**
     * Mending is treasure-only in the host, so the enchanting table never offers it; this stub has
     * no such flag.
     */
    public static final Enchantment MENDING = register("mending", Rarity.RARE, 1, "breakable", "infinity");

    private static Enchantment register(String name, Rarity rarity, int maxLevel, String kind, String exclusiveGroup) {
        return BuiltInRegistries.f_256876_.register(new ResourceLocation(name), new Enchantment(rarity, maxLevel, kind, exclusiveGroup));
    }

    public static void init() {
    }
}
