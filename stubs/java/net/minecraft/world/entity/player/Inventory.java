// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** The player's 36 slots, 0 to 8 the hotbar. */
public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    public boolean add(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            // Only empty slots are filled here; the game first merges into matching stacks.
            if (m_8020_(i).m_41619_()) {
                m_6836_(i, stack);
                return true;
            }
        }
        return false;
    }

    public Component m_5446_() {
        return Component.m_237115_("container.inventory");
    }
}
