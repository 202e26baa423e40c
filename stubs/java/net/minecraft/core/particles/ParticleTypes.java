// Stand-in for the host (Minecraft/Forge).
package net.minecraft.core.particles;

/**
 * Bare markers with no ids, unlike the host's registered types.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123809_ = new SimpleParticleType();
    public static final SimpleParticleType f_123745_ = new SimpleParticleType();
    public static final SimpleParticleType f_123760_ = new SimpleParticleType();
    public static final SimpleParticleType f_123799_ = new SimpleParticleType();
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();
    public static final SimpleParticleType f_123771_ = new SimpleParticleType();
    public static final SimpleParticleType f_175827_ = new SimpleParticleType();
}
