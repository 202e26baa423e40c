// Stand-in for the host (Minecraft/Forge).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11887_ = new SoundEvent();
    public static final SoundEvent f_11671_ = new SoundEvent();
}
