/*
 * Runs one scripted session at the table and prints what it sees. Input reaches the screen only as
 * clicks, wheel notches and typed characters at pixel offsets from LEFT and TOP. Output comes back
 * only through render, which records the texts the screen draws. setLevel and rowTexts both take
 * the rows to lie in the band from TOP + 17 to TOP + 89, which holds four rows of 18 pixels.
 */
import com.milevia.ultimateenchant.gui.screen.UltimateEnchantTableScreen;
import com.milevia.ultimateenchant.registry.ModBlocks;
import com.milevia.ultimateenchant.util.EnchantmentUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part, played in the stand-in game of stubs/: loads the mod, places a table, gives the
 * player the item and XP levels named, opens the table, shift-clicks the item into its slot and
 * prints the screen's rows; then, for each round of name=level pairs, sets each row with its + and -
 * buttons, reached by typing its name into the search box, and presses the enchant button.
 * Usage: ITEM XP_LEVELS [NAME=LEVEL,NAME=LEVEL ...]...
 */
public class Example {
    // The screen's image (220 x 185) is centred in the host's 427 x 240 window.
    private static final int LEFT = (427 - 220) / 2;
    /**
     * Integer division drops the halves: LEFT is 207 / 2 = 103 and TOP is 55 / 2 = 27. Every click
     * and text bound below is an offset from these two.
     */
    private static final int TOP = (240 - 185) / 2;

    public static void main(String[] args) {
        ModLoader.load();
        Minecraft game = Minecraft.m_91087_();
        ServerPlayer player = game.newGame();
        Level level = game.f_91073_;
        // Standing at z 0.5 keeps the player within a couple of blocks of the table at z 2, which
        // the menu's reach check requires.
        player.setPos(0.5, 64, 0.5);
        player.f_36078_ = Integer.parseInt(args[1]);
        player.m_150109_().add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(args[0]))));
        BlockPos pos = new BlockPos(0, 64, 2);
        level.setBlock(pos, ModBlocks.ULTIMATE_ENCHANT_TABLE.get().m_49966_());

        BlockState table = level.m_8055_(pos);
        table.m_60734_().m_6227_(table, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        UltimateEnchantTableScreen screen = (UltimateEnchantTableScreen) game.screen;
        System.out.println("Opened \"" + screen.getTitle().getString() + "\" at " + pos);
        // Menu slot 28 holds inventory slot 0, the first hotbar slot. Moving a stack out of any
        // slot but 0 sends it to the table's slot.
        player.f_36096_.m_7648_(player, 28);
        // The screen takes up a changed slot on its tick, so the list is read only after one.
        screen.tick();
        ItemStack stack = player.f_36096_.f_38839_.get(0).m_7993_();
        System.out.println(stack.m_41786_().getString() + " in the slot; the screen lists:");
        // The list shows four rows: the wheel scrolls it a row a notch until no new row comes.
        Set<String> rows = new LinkedHashSet<>(rowTexts(render(screen)));
        // The set keeps rows in the order first seen and ignores repeats. With the nine rows a
        // plain sword lists, five notches each add one row and the next adds none, which ends the
        // loop. If the wheel is refused, the && skips the render.
        boolean more = true;
        while (more) {
            more = screen.m_6050_(LEFT + 110, TOP + 50, -1) && rows.addAll(rowTexts(render(screen)));
        }
        rows.forEach(row -> System.out.println("  " + row));

        for (int round = 2; round < args.length; round++) {
            System.out.println("Round " + (round - 1) + ": " + args[round]);
            for (String pair : args[round].split(",")) {
                // An id without a namespace, such as sharpness, is read in the minecraft
                // namespace. The text after = must parse as an int.
                Enchantment enchantment = BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(pair.split("=")[0]));
                setLevel(screen, Component.m_237115_(enchantment.m_44704_()).getString(), Integer.parseInt(pair.split("=")[1]));
            }
            screen.tick();
            for (GuiGraphics.Text text : render(screen).texts) {
                // The cost is the text drawn in green or red. It is green when the player's levels
                // cover it and red when they do not, and in the red case the enchant click below
                // changes nothing.
                if (text.color() == ChatFormatting.GREEN.m_126665_() || text.color() == ChatFormatting.RED.m_126665_()) {
                    System.out.println("  cost shown: " + text.text() + (text.color() == ChatFormatting.GREEN.m_126665_() ? " (green)" : " (red)"));
                }
            }
            click(screen, LEFT + 16, TOP + 64, 0);
            screen.tick();
            System.out.println("  " + describe(stack) + "; XP levels: " + player.f_36078_);
        }

        level.removeBlock(pos);
        List<String> dropped = new ArrayList<>();
        level.entities.stream().filter(e -> e instanceof ItemEntity).forEach(e -> dropped.add(describe(((ItemEntity) e).getItem())));
        System.out.println("Table removed; dropped: " + dropped);
    }

    /** Types the name into the search box, then lowers the row to 0 with shift held and raises it. */
    private static void setLevel(UltimateEnchantTableScreen screen, String name, int target) {
        click(screen, LEFT + 70, TOP + 8, 0);
        for (int i = 0; i < 50; i++) {
            screen.m_7933_(259, 0, 0);
        }
        name.chars().forEach(c -> screen.m_5534_((char) c, 0));
        // rowTop stays -1 if no visible row matches, and the clicks then land at y 8, above the
        // list. A row matches by its exact name at level 0, such as Smite, or by the name and a
        // space, such as Smite III. The row's top is 5 pixels above its text.
        int rowTop = -1;
        for (GuiGraphics.Text text : render(screen).texts) {
            if (text.y() >= TOP + 17 && text.y() < TOP + 89 && (text.text().equals(name) || text.text().startsWith(name + " "))) {
                rowTop = text.y() - 5;
            }
        }
        // With shift held, the minus button drops the row straight to no level. Shift is released
        // at once so that each later plus raises the level by only one.
        Screen.shiftDown = true;
        click(screen, LEFT + 38, rowTop + 9, 0);
        Screen.shiftDown = false;
        for (int i = 0; i < target; i++) {
            // The plus button is at LEFT + 182 and the minus at LEFT + 38, both clicked at rowTop
            // + 9, halfway down an 18-pixel row. A target of 0 leaves the row with no level.
            click(screen, LEFT + 182, rowTop + 9, 0);
        }
    }

    /**
     * Gives the stack's name followed by its enchantments as plain names, such as Sharpness III or
     * Mending. With no enchantments it ends in ().
     */
    private static String describe(ItemStack stack) {
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        return stack.m_41786_().getString() + " (" + enchantments.entrySet().stream()
                .map(e -> EnchantmentUtil.getPlainEnchantmentName(e.getKey(), e.getValue()).getString())
                .collect(Collectors.joining(", ")) + ")";
    }

    /**
     * Only texts inside the list's band and from x LEFT + 29 rightward count as rows, in the order
     * they were drawn.
     */
    private static List<String> rowTexts(GuiGraphics graphics) {
        return graphics.texts.stream().filter(t -> t.y() >= TOP + 17 && t.y() < TOP + 89 && t.x() >= LEFT + 29)
                .map(GuiGraphics.Text::text).toList();
    }

    private static GuiGraphics render(Screen screen) {
        // A fresh recorder on each call keeps texts from earlier frames out. The mouse at 0, 0
        // lies outside the list.
        GuiGraphics graphics = new GuiGraphics();
        screen.renderWithTooltip(graphics, 0, 0, 0);
        return graphics;
    }

    private static void click(Screen screen, double x, double y, int button) {
        screen.m_6375_(x, y, button);
        screen.m_6348_(x, y, button);
    }
}
