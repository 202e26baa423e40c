/*
 * Carries a request to put one enchantment, at a chosen level, onto the item in an enchant table's
 * first slot. The table is identified by its position and the enchantment by its registry id.
 * Encode and decode move the three fields over the wire, and handle queues the work on the
 * server's main thread. Every check runs before anything changes: sender, open menu, block entity,
 * item, enchantment, level, XP, compatibility and item fit. Only then is the enchantment applied,
 * XP taken, a sound played and the change logged.
 */
package com.milevia.ultimateenchant.network.packets;

import com.milevia.ultimateenchant.UltimateEnchantMod;
import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.gui.menu.UltimateEnchantTableMenu;
import com.milevia.ultimateenchant.util.EnchantmentUtil;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to enchant an item in the Ultimate Enchant Table
 */
public class EnchantItemPacket {

    private final BlockPos pos;
    private final ResourceLocation enchantmentId;
    private final int level;

    public EnchantItemPacket(BlockPos pos, ResourceLocation enchantmentId, int level) {
        this.pos = pos;
        this.enchantmentId = enchantmentId;
        this.level = level;
    }

    /**
     * Writes position, id and level as a plain int, in the same order that decode reads them.
     */
    public static void encode(EnchantItemPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130085_(msg.enchantmentId);
        buf.writeInt(msg.level);
    }

    public static EnchantItemPacket decode(FriendlyByteBuf buf) {
        return new EnchantItemPacket(
                buf.m_130135_(),
                buf.m_130281_(),
                buf.readInt()
        );
    }

    public static void handle(EnchantItemPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Null when no server player sent the packet, in which case the request is dropped.
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only the player using this table's menu, and still within its reach, may change its item
            if (!(player.f_36096_ instanceof UltimateEnchantTableMenu)
                    || !((UltimateEnchantTableMenu) player.f_36096_).getTablePos().equals(msg.pos)
                    || !player.f_36096_.m_6875_(player)) {
                return;
            }

            Level level = player.m_9236_();
            BlockEntity blockEntity = level.m_7702_(msg.pos);

            if (!(blockEntity instanceof UltimateEnchantTableBlockEntity)) {
                return;
            }

            UltimateEnchantTableBlockEntity table = (UltimateEnchantTableBlockEntity) blockEntity;
            ItemStack stack = table.getItemHandler().getStackInSlot(0);

            if (stack.m_41619_()) {
                return;
            }

            // Get enchantment
            Enchantment enchantment = BuiltInRegistries.f_256876_.m_7745_(msg.enchantmentId);
            if (enchantment == null) {
                return;
            }

            // Check requested level is within the enchantment's range
            if (msg.level < 1 || msg.level > enchantment.m_6586_()) {
                // Reached for level 0, for negatives, and for anything above the enchantment's own
                // maximum. For example, level 100 on an enchantment whose maximum is 5 is dropped
                // here.
                return;
            }

            // Check XP cost
            int xpCost = EnchantmentUtil.calculateXPCost(enchantment, msg.level);
            // XP is checked here, and deducted later, only when m_7500_ is false. Otherwise the
            // request is free.
            if (player.f_36078_ < xpCost && !player.m_7500_()) {
                return;
            }

            // Check if enchantment is compatible with the others on the item; its own level may be raised
            Map<Enchantment, Integer> existingEnchants = EnchantmentHelper.m_44831_(stack);
            boolean compatible = true;
            for (Enchantment existing : existingEnchants.keySet()) {
                // Skipping the same enchantment lets an item that already has it at level 2 be
                // given level 3. Any other enchantment on the item that cannot be combined with it
                // stops the request.
                if (existing != enchantment && !enchantment.m_44695_(existing)) {
                    compatible = false;
                    break;
                }
            }

            if (!compatible) {
                return;
            }

            // Check if item can receive this enchantment
            if (!enchantment.m_6081_(stack)) {
                // This is the last check. Everything below runs only after all checks pass, so a
                // rejected request leaves both the item and the player's XP unchanged.
                return;
            }

            // Apply enchantment
            EnchantmentUtil.applyEnchantment(stack, enchantment, msg.level);

            // Deduct XP
            if (!player.m_7500_()) {
                player.m_6749_(-xpCost);
            }

            // Play enchanting sound
            level.m_5594_(null, msg.pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F);

            UltimateEnchantMod.LOGGER.info("Applied {} level {} to {}",
                    msg.enchantmentId, msg.level, stack.m_41786_().getString());
        });
        // Marked handled straight away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    public BlockPos getPos() {
        return pos;
    }

    public ResourceLocation getEnchantmentId() {
        return enchantmentId;
    }

    public int getLevel() {
        return level;
    }
}
