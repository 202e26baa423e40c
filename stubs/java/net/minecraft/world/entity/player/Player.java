// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public int f_36078_;
    public boolean creative;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * Reads the public creative field here; the host asks the player's game mode.
     */
    public boolean m_7500_() {
        return creative;
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }
}
