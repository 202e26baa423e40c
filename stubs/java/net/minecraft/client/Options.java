// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92098_ = new KeyMapping(84);
}
