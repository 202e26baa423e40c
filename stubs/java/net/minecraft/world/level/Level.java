// Stand-in for the host (Minecraft/Forge).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** One world: block states, block entities and their tickers, entities, and a record of particles and sounds. */
public class Level {
    public static final BlockState AIR = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public record Particle(SimpleParticleType type, double x, double y, double z) {
    }

    public record Sound(BlockPos pos, SoundEvent sound) {
    }

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, AIR);
    }

    /** Calls the old block's onRemove first; an entity block gets its block entity and ticker. */
    @SuppressWarnings("unchecked")
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        // Runs even when the state is unchanged, and the new block gets no placement hook or
        // neighbour updates, unlike the host.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        states.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.m_142354_(this, state, blockEntity.getType());
            if (ticker != null) {
                tickers.put(pos, ticker);
            }
        }
    }

    public void removeBlock(BlockPos pos) {
        setBlock(pos, AIR);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
        tickers.remove(pos);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void tick() {
        new HashMap<>(tickers).forEach((pos, ticker) -> ticker.m_155252_(this, pos, m_8055_(pos), blockEntities.get(pos)));
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    @Nullable
    public Player m_45924_(double x, double y, double z, double distance, boolean creativeOnlyExcluded) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Entity entity : entities) {
            // Spectators count here, while the host always skips them and, with the flag set,
            // skips creative players too.
            if (entity instanceof Player player && !(creativeOnlyExcluded && player.m_7500_()) && player.distanceToSqr(x, y, z) < best) {
                best = player.distanceToSqr(x, y, z);
                nearest = player;
            }
        }
        return nearest;
    }

    public void m_7106_(SimpleParticleType type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Records the particle on either side and drops the speeds, while in the host this call
        // shows nothing on a server-side level.
        particles.add(new Particle(type, x, y, z));
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(pos, sound));
    }
}
