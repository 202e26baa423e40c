// Stand-in for the host (Minecraft/Forge).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Holds two registries, where the host holds many more.
 */
public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<Enchantment> f_256876_ = new Registry<>();

    static {
        Items.init();
        Enchantments.init();
    }
}
