// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42517_ = register("book", new BookItem(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1)));
    /**
     * A plain Item with a kind, where the host uses sword, bow and armor classes; only stack size,
     * durability and kind are modelled.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561, "weapon")));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384, "bow")));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().durability(528, "armor")));
    public static final Item STONE = register("stone", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), item);
    }

    public static void init() {
    }
}
