// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.item;

public class BookItem extends Item {
    public BookItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return stack.m_41613_() == 1;
    }
}
