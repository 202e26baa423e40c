package com.milevia.ultimateenchant;

import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;
import com.milevia.ultimateenchant.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

/** The stand-in game with the mod loaded: a world with a table at POS and the player beside it. */
public final class TestGame {
    public static final BlockPos POS = new BlockPos(0, 64, 2);
    /** The screen's top left corner in the host's 427 x 240 window; its list's rows start 17 lower. */
    public static final int LEFT = 103;
    public static final int TOP = 27;
    public static ServerPlayer player;
    public static Level level;

    public static void start() {
        ModLoader.load();
        player = Minecraft.m_91087_().newGame();
        player.setPos(0.5, 64, 0.5);
        level = player.m_9236_();
        level.setBlock(POS, ModBlocks.ULTIMATE_ENCHANT_TABLE.get().m_49966_());
    }

    public static UltimateEnchantTableBlockEntity table() {
        return (UltimateEnchantTableBlockEntity) level.m_7702_(POS);
    }

    public static InteractionResult use(Level world) {
        BlockState state = world.m_8055_(POS);
        return state.m_60734_().m_6227_(state, world, POS, player, InteractionHand.MAIN_HAND, new BlockHitResult(POS));
    }

    /** Starts a game, puts the stack in the table, right-clicks it and lets the screen tick. */
    public static UltimateEnchantTableScreen open(ItemStack stack) {
        start();
        table().getItemHandler().setStackInSlot(0, stack);
        use(level);
        UltimateEnchantTableScreen screen = (UltimateEnchantTableScreen) Minecraft.m_91087_().screen;
        screen.tick();
        return screen;
    }

    public static ItemStack stack(ItemLike item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment, level);
        return stack;
    }

    public static GuiGraphics render(UltimateEnchantTableScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.renderWithTooltip(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    /** The rows' names as the list draws them, top to bottom. */
    public static List<String> rows(UltimateEnchantTableScreen screen) {
        return render(screen, 0, 0).texts.stream().filter(t -> t.y() >= TOP + 17 && t.y() < TOP + 89 && t.x() >= LEFT + 29)
                .map(GuiGraphics.Text::text).toList();
    }

    public static void type(UltimateEnchantTableScreen screen, String text) {
        click(screen, LEFT + 70, TOP + 8, 0);
        text.chars().forEach(c -> screen.m_5534_((char) c, 0));
    }

    /** Clicks a row's - (left) or + (right) button; the screen is drawn first, as every frame does. */
    public static void press(UltimateEnchantTableScreen screen, int row, boolean plus) {
        render(screen, 0, 0);
        click(screen, LEFT + (plus ? 182 : 38), TOP + 26 + row * 18, 0);
    }

    public static void click(UltimateEnchantTableScreen screen, double x, double y, int button) {
        screen.m_6375_(x, y, button);
        screen.m_6348_(x, y, button);
    }
}
