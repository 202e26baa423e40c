/*
 * Carries a request to raise or lower by one the level of an enchantment on the item in an enchant
 * table's first slot. It first runs the same sender, menu, block entity, item and registry checks
 * as the enchant packet, then handle branches on the increase flag. Raising charges XP for the new
 * level, and it can add an enchantment the item lacks at level 1. Lowering needs the enchantment
 * to be present; it refunds XP for the level the item had and steps that level down through
 * EnchantmentUtil.
 */
package com.milevia.ultimateenchant.network.packets;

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
 * Packet to modify the level of an existing enchantment
 */
public class ModifyEnchantmentLevelPacket {

    private final BlockPos pos;
    private final ResourceLocation enchantmentId;
    private final boolean increase;

    public ModifyEnchantmentLevelPacket(BlockPos pos, ResourceLocation enchantmentId, boolean increase) {
        this.pos = pos;
        this.enchantmentId = enchantmentId;
        this.increase = increase;
    }

    /**
     * Writes position, id and the direction flag in the order that decode reads them.
     */
    public static void encode(ModifyEnchantmentLevelPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130085_(msg.enchantmentId);
        buf.writeBoolean(msg.increase);
    }

    public static ModifyEnchantmentLevelPacket decode(FriendlyByteBuf buf) {
        return new ModifyEnchantmentLevelPacket(
                buf.m_130135_(),
                buf.m_130281_(),
                buf.readBoolean()
        );
    }

    public static void handle(ModifyEnchantmentLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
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

            Enchantment enchantment = BuiltInRegistries.f_256876_.m_7745_(msg.enchantmentId);
            if (enchantment == null) {
                return;
            }

            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
            // Null means the item does not carry this enchantment yet.
            Integer currentLevel = enchantments.get(enchantment);

            if (msg.increase) {
                // A missing enchantment counts as level 0, so the first raise asks for level 1.
                // For example, level 3 with a maximum of 5 becomes 4, while level 5 becomes 6 and
                // is rejected below.
                int newLevel = (currentLevel == null ? 0 : currentLevel) + 1;

                // Check if max level reached
                if (newLevel > enchantment.m_6586_()) {
                    return;
                }

                // An enchantment not on the item yet must fit the item and every enchantment on it
                if (currentLevel == null && (!enchantment.m_6081_(stack)
                        || enchantments.keySet().stream().anyMatch(existing -> !enchantment.m_44695_(existing)))) {
                    // Reached only when currentLevel is null. An enchantment already on the item
                    // is raised without re-testing item fit or its compatibility with the others.
                    return;
                }

                // Check XP cost
                int xpCost = EnchantmentUtil.calculateXPCost(enchantment, newLevel);
                // The cost is for the target level alone, not the difference between levels.
                // Raising 3 to 4 charges calculateXPCost(enchantment, 4).
                if (player.f_36078_ < xpCost && !player.m_7500_()) {
                    return;
                }

                // Apply enchantment level increase
                EnchantmentUtil.applyEnchantment(stack, enchantment, newLevel);

                // Deduct XP
                if (!player.m_7500_()) {
                    // Deducted only after the new level is applied, and skipped when m_7500_ is
                    // true, just as the check above is.
                    player.m_6749_(-xpCost);
                }

                // Play sound
                level.m_5594_(null, msg.pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.8F, 1.0F);
            } else {
                // Decrease level
                if (currentLevel == null) {
                    return;
                }

                // Calculate XP refund
                int xpRefund = EnchantmentUtil.calculateXPRefund(enchantment, currentLevel);
                // The refund was computed from currentLevel, which was read before this call
                // changes the item. Unlike the increase branch, the refund below is granted
                // without any m_7500_ check.
                EnchantmentUtil.decreaseEnchantmentLevel(stack, enchantment);

                // Refund XP
                player.m_6749_(xpRefund);

                // Play sound
                level.m_5594_(null, msg.pos, SoundEvents.f_11671_, SoundSource.BLOCKS, 0.5F, 1.2F);
            }
        });
        // Marked handled as soon as the work is queued.
        ctx.get().setPacketHandled(true);
    }
}
