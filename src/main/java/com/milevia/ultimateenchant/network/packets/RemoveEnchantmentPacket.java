/*
 * Carries a request to strip one enchantment entirely from the item in an enchant table's first
 * slot and give the player XP back for it. handle queues the work on the server's main thread. It
 * repeats the sender, open menu, block entity, empty item and registry checks used by the other
 * table packets. It then reads the enchantment's current level, computes the refund from that
 * level and removes the enchantment through EnchantmentUtil. Finally it grants the refund, plays a
 * sound at the table and logs the result.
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
 * Packet to remove an enchantment from an item in the Ultimate Enchant Table
 * and refund XP to the player
 */
public class RemoveEnchantmentPacket {

    private final BlockPos pos;
    private final ResourceLocation enchantmentId;

    public RemoveEnchantmentPacket(BlockPos pos, ResourceLocation enchantmentId) {
        this.pos = pos;
        this.enchantmentId = enchantmentId;
    }

    /**
     * Only the position and id are sent, and decode must read them in this same order.
     */
    public static void encode(RemoveEnchantmentPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130085_(msg.enchantmentId);
    }

    public static RemoveEnchantmentPacket decode(FriendlyByteBuf buf) {
        return new RemoveEnchantmentPacket(
                buf.m_130135_(),
                buf.m_130281_()
        );
    }

    public static void handle(RemoveEnchantmentPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only the player using this table's menu, and still within its reach, may change its item
            if (!(player.f_36096_ instanceof UltimateEnchantTableMenu)
                    || !((UltimateEnchantTableMenu) player.f_36096_).getTablePos().equals(msg.pos)
                    || !player.f_36096_.m_6875_(player)) {
                // Any one of the three conditions ends the request here, with no reply to the
                // client.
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

            // Check if enchantment exists on the item
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
            // Null when the item does not carry the enchantment.
            Integer currentLevel = enchantments.get(enchantment);
            // With nothing to remove or refund, the request ends before any change. Otherwise the
            // refund below is based on the level captured here, such as 3, and is worked out
            // before the removal.
            if (currentLevel == null) {
                return;
            }

            // Calculate XP refund
            int xpRefund = EnchantmentUtil.calculateXPRefund(enchantment, currentLevel);

            // Remove enchantment
            EnchantmentUtil.removeEnchantment(stack, enchantment);

            // Refund XP (always refund even in creative mode)
            player.m_6749_(xpRefund);

            // Play break/removal sound
            level.m_5594_(null, msg.pos, SoundEvents.f_11671_, SoundSource.BLOCKS, 0.5F, 1.2F);

            // Runs after removal and refund, so the log line records the XP actually granted.
            UltimateEnchantMod.LOGGER.info("Removed {} from {}, refunded {} XP",
                    msg.enchantmentId, stack.m_41786_().getString(), xpRefund);
        });
        // Marked handled at once, while the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }

    public BlockPos getPos() {
        return pos;
    }

    public ResourceLocation getEnchantmentId() {
        return enchantmentId;
    }
}
