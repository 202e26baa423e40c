/*
 * Shows an enchanting-table screen for the item in slot 0 of the table's block entity. Each
 * registered enchantment that accepts the item becomes a list row, filtered by the search box and
 * sorted by translated name, and the row's buttons raise or lower a pending level. Pending levels
 * live in modifiedEnchantments and the stack's real levels in currentEnchantments, and every cost
 * and button check compares the two maps. refreshSearchResults builds rows from
 * modifiedEnchantments, so it has to run after that map is updated. The enchant button turns the
 * differences into packets sent to the server.
 */
package com.milevia.ultimateenchant.gui.screen;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.milevia.ultimateenchant.blockentity.UltimateEnchantTableBlockEntity;
import com.milevia.ultimateenchant.gui.components.IconButton;
import com.milevia.ultimateenchant.gui.menu.UltimateEnchantTableMenu;
import com.milevia.ultimateenchant.network.PacketHandler;
import com.milevia.ultimateenchant.network.packets.EnchantItemPacket;
import com.milevia.ultimateenchant.network.packets.ModifyEnchantmentLevelPacket;
import com.milevia.ultimateenchant.util.EnchantmentUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jetbrains.annotations.Nullable;

public class UltimateEnchantTableScreen extends AbstractContainerScreen<UltimateEnchantTableMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("ultimate_enchant_table", "textures/gui/ultimate_enchant_table.png");
    private final int enchantmentSeed = new Random().nextInt();
    private boolean insufficientPower;

    /**
     * Scroll fraction from 0 to 1, set by the wheel and by dragging the scrollbar, reset to 0 on
     * every list rebuild and used by m_7286_ to place the scrollbar handle.
     */
    private float scrollOffs;
    /**
     * True only while a left press that began on the scrollbar track is held and the list can
     * scroll; m_7979_ reads it and m_6348_ clears it.
     */
    private boolean scrolling;
    private EditBox searchBox;
    private ScrollingList scrollingList;
    /**
     * Set when a key press has been consumed, so the character event that follows is not typed
     * into the search box; every key press and release resets it first.
     */
    private boolean ignoreTextInput;
    private Button enchantButton;
    /**
     * The stack's actual levels, reloaded on each updateEnchantments call.
     */
    private Map<Enchantment, Integer> currentEnchantments = new HashMap<>();
    /**
     * Target levels chosen in the list. Only keys whose value differs from currentEnchantments (a
     * missing key counts as 0) count as changes for cost, button state and packets.
     */
    private Map<Enchantment, Integer> modifiedEnchantments = new HashMap<>();
    /**
     * Last stack seen by updateEnchantments, compared by reference rather than by contents.
     */
    private ItemStack shownStack = ItemStack.f_41583_;

    /**
     * f_97726_ and f_97727_ give the 220x185 size at which m_7286_ draws the background texture,
     * and f_97731_ becomes 185 - 94 = 91, the y at which m_280003_ draws f_169604_, with f_97730_
     * as its x.
     */
    public UltimateEnchantTableScreen(UltimateEnchantTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 220;
        this.f_97727_ = 185;
        this.f_97730_ = 30;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        this.searchBox.m_94120_();
        updateButtons();
        updateEnchantments();
    }

    private void updateEnchantments() {
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            // The cast assumes the block entity at the menu's table position is this table type;
            // any other type throws ClassCastException.
            UltimateEnchantTableBlockEntity tile = (UltimateEnchantTableBlockEntity) this.f_96541_.f_91073_
                    .m_7702_(this.f_97732_.getTablePos());
            if (tile != null) {
                ItemStack stack = tile.getItemHandler().getStackInSlot(0);
                // Captured before it is updated, so only a stack not shown before (an item put in the
                // slot, or swapped for another) rebuilds the list and drops the last one's pending levels.
                boolean newStack = stack != shownStack;
                shownStack = stack;
                if (!stack.m_41619_()) {
                    if (newStack) {
                        modifiedEnchantments.clear();
                    }
                    currentEnchantments.clear();
                    currentEnchantments.putAll(EnchantmentHelper.m_44831_(stack));
                    // Seeding only an empty map keeps pending levels across calls while the same
                    // stack stays, even though the current levels are reloaded every time. For
                    // example, with Sharpness II on the stack and a pending IV,
                    // currentEnchantments returns to {Sharpness 2} each call while
                    // modifiedEnchantments keeps 4.
                    if (modifiedEnchantments.isEmpty()) {
                        modifiedEnchantments.putAll(currentEnchantments);
                    }
                    // Refresh when a new stack is shown
                    if (scrollingList != null && newStack) {
                        refreshSearchResults();
                    }
                } else {
                    currentEnchantments.clear();
                    modifiedEnchantments.clear();
                    if (scrollingList != null) {
                        refreshSearchResults();
                    }
                }
            }
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Initialize the search box; right-click clears it
        this.searchBox = new EditBox(this.f_96547_, this.f_97735_ + 67, this.f_97736_ + 6, 116, 9,
                Component.m_237115_("itemGroup.search")) {
            @Override
            public boolean m_6375_(double mx, double my, int button) {
                // Text set through m_94144_ does not pass through m_5534_ or m_7933_, so the list
                // is rebuilt here explicitly.
                if (this.m_94213_() && button == 1) {
                    this.m_94144_("");
                    refreshSearchResults();
                }
                return super.m_6375_(mx, my, button);
            }
        };
        this.searchBox.m_94199_(50);
        this.searchBox.m_94182_(false);
        this.searchBox.m_94202_(0xFFFFFF);
        this.m_7787_(this.searchBox);

        // Initialize the scrolling list
        this.scrollingList = new ScrollingList(this.f_97735_ + 29, this.f_97736_ + 17, 162, 18, 4);
        this.m_7787_(this.scrollingList);

        // Add enchant button
        this.enchantButton = this.m_142416_(
                new IconButton(
                        this.f_97735_ + 7, this.f_97736_ + 55,
                        18, 18,
                        126, 185,
                        TEXTURE,
                        (button) -> {
                            // Clearing the search afterwards makes the rebuilt list show every
                            // applicable enchantment again.
                            applyEnchantments();
                            this.searchBox.m_94144_("");
                            refreshSearchResults();
                        }));

        // Both calls come after all widgets exist: updateButtons needs enchantButton and
        // refreshSearchResults needs scrollingList.
        updateButtons();
        refreshSearchResults();
    }

    /**
     * Sends one packet per raised enchantment, carrying the target level, and one packet per
     * removed level for lowered ones. For example, going from 3 to 1 runs the loop for i = 3 and
     * 2, sending two packets. Equal levels send nothing, and enchantments present only in
     * currentEnchantments are never touched, because only modifiedEnchantments is iterated.
     */
    private void applyEnchantments() {
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            UltimateEnchantTableBlockEntity tile = (UltimateEnchantTableBlockEntity) this.f_96541_.f_91073_
                    .m_7702_(this.f_97732_.getTablePos());
            if (tile != null) {
                ItemStack stack = tile.getItemHandler().getStackInSlot(0);
                if (!stack.m_41619_()) {
                    // Apply the modified enchantments to the server
                    for (Map.Entry<Enchantment, Integer> entry : modifiedEnchantments.entrySet()) {
                        int currentLevel = currentEnchantments.getOrDefault(entry.getKey(), 0);
                        int newLevel = entry.getValue();

                        if (newLevel > currentLevel) {
                            // Add enchantment or increase level
                            ResourceLocation enchantId = BuiltInRegistries.f_256876_
                                    .m_7981_(entry.getKey());
                            PacketHandler.INSTANCE.sendToServer(
                                    new EnchantItemPacket(this.f_97732_.getTablePos(), enchantId, newLevel));
                        } else if (newLevel < currentLevel) {
                            // Remove enchantment or decrease level
                            ResourceLocation enchantId = BuiltInRegistries.f_256876_
                                    .m_7981_(entry.getKey());
                            // Remove one level at a time
                            for (int i = currentLevel; i > newLevel; i--) {
                                PacketHandler.INSTANCE.sendToServer(
                                        new ModifyEnchantmentLevelPacket(this.f_97732_.getTablePos(), enchantId, false));
                            }
                        }
                    }

                    // Pending edits are dropped locally straight away. updateEnchantments then
                    // seeds them with the stack's levels once the packets have taken effect.
                    modifiedEnchantments.clear();
                }
            }
        }
    }

    private void updateButtons() {
        // enchantButton stays null until m_7856_ creates it.
        if (this.enchantButton != null) {
            this.enchantButton.f_93623_ = canEnchant();
        }
    }

    /**
     * Needs at least one pending level that differs from the stack and a value f_36078_ on
     * f_91074_ at least as large as the total cost. Lowering alone costs 0, so it is allowed
     * whenever that value is 0 or more. Pending levels that all match the stack give false even
     * though the cost is 0.
     */
    private boolean canEnchant() {
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            // Check if any enchantments have changed
            boolean hasChanges = false;
            for (Map.Entry<Enchantment, Integer> entry : this.modifiedEnchantments.entrySet()) {
                if (entry.getValue() != this.currentEnchantments.getOrDefault(entry.getKey(), 0)) {
                    hasChanges = true;
                    break;
                }
            }

            // Calculate total XP cost
            int totalCost = getTotalXPCost();

            return hasChanges && this.f_96541_.f_91074_.f_36078_ >= totalCost;
        }
        return false;
    }

    /**
     * Sums EnchantmentUtil.calculateXPCost once for each level gained. For example, going from 1
     * to 3 adds the costs for levels 2 and 3, while lowered levels add nothing.
     */
    private int getTotalXPCost() {
        int total = 0;
        for (Map.Entry<Enchantment, Integer> entry : this.modifiedEnchantments.entrySet()) {
            int currentLevel = this.currentEnchantments.getOrDefault(entry.getKey(), 0);
            int newLevel = entry.getValue();
            if (newLevel > currentLevel) {
                // Calculate cost for each level increase
                for (int i = currentLevel + 1; i <= newLevel; i++) {
                    total += EnchantmentUtil.calculateXPCost(entry.getKey(), i);
                }
            }
        }
        return total;
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        // The search text is saved before the super call and written back afterwards, then the
        // list is rebuilt from it.
        String searchText = this.searchBox.m_94155_();
        super.m_6574_(minecraft, width, height);
        this.searchBox.m_94144_(searchText);
        this.refreshSearchResults();
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        // Drops the character whose key press was already consumed in m_7933_.
        if (this.ignoreTextInput) {
            return false;
        } else {
            String oldText = this.searchBox.m_94155_();
            if (this.searchBox.m_5534_(codePoint, modifiers)) {
                // The list is rebuilt only when the character actually changed the text.
                if (!Objects.equals(oldText, this.searchBox.m_94155_())) {
                    this.refreshSearchResults();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        this.ignoreTextInput = false;

        if (!this.searchBox.m_93696_()) {
            // While the search box is unfocused, a key matching the f_92098_ mapping focuses it
            // and swallows the character that key would type.
            if (this.f_96541_.f_91066_.f_92098_.m_90832_(keyCode, scanCode)) {
                this.ignoreTextInput = true;
                this.searchBox.m_93692_(true);

                return true;
            } else {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        } else {
            boolean hoveredSlotHasItem = this.f_97734_ != null && this.f_97734_.m_6657_();
            boolean isNumberKey = InputConstants.m_84827_(keyCode, scanCode).m_84876_().isPresent();
            // With the box focused, these keys over an occupied hovered slot go to m_97805_
            // instead of the search box.
            if (hoveredSlotHasItem && isNumberKey && this.m_97805_(keyCode, scanCode)) {
                this.ignoreTextInput = true;
                return true;
            } else {
                String oldText = this.searchBox.m_94155_();
                if (this.searchBox.m_7933_(keyCode, scanCode, modifiers)) {
                    if (!Objects.equals(oldText, this.searchBox.m_94155_())) {
                        this.refreshSearchResults();
                    }

                    return true;
                } else {
                    // If the box declines the key, it is still reported as handled while the box
                    // is focused and m_94213_ holds, except for 256 (GLFW's Escape key), which
                    // falls through to super.
                    return this.searchBox.m_93696_() && this.searchBox.m_94213_() && keyCode != 256
                            || super.m_7933_(keyCode, scanCode, modifiers);
                }
            }
        }
    }

    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        this.ignoreTextInput = false;
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    /**
     * Entries are cleared first, so each early return leaves the list empty. The filter compares
     * the lowercased translated name against the trimmed lowercased query, while sorting uses the
     * raw translated name. Each row starts from its pending level, or 0 if none is set.
     */
    public void refreshSearchResults() {
        this.scrollingList.clearEntries();

        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return;
        }

        UltimateEnchantTableBlockEntity tile = (UltimateEnchantTableBlockEntity) this.f_96541_.f_91073_
                .m_7702_(this.f_97732_.getTablePos());
        if (tile == null)
            return;

        ItemStack stack = tile.getItemHandler().getStackInSlot(0);
        if (stack.m_41619_())
            return;

        String search = this.searchBox.m_94155_().toLowerCase(Locale.ROOT).trim();
        // Get all applicable enchantments for this item type
        List<Enchantment> enchantments = new ArrayList<>();
        // The whole registry is scanned each rebuild, keeping enchantments for which m_6081_
        // accepts the stack.
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (enchantment.m_6081_(stack)) {
                enchantments.add(enchantment);
            }
        }
        // Filter and sort enchantments
        List<Enchantment> filtered = enchantments.stream()
                .filter(e -> search.isEmpty() || Component.m_237115_(e.m_44704_()).getString()
                        .toLowerCase(Locale.ROOT).contains(search))
                .sorted(Comparator.comparing(e -> Component.m_237115_(e.m_44704_()).getString()))
                .collect(Collectors.toList());

        // Add entries to the scrolling list
        for (Enchantment enchantment : filtered) {
            int level = this.modifiedEnchantments.getOrDefault(enchantment, 0);
            this.scrollingList.addEntry(new EnchantmentListEntry(enchantment, level));
        }

        // Results always open at the top, since a smaller list could leave the old offset past its
        // end.
        this.scrollOffs = 0.0F;
        this.scrollingList.scrollTo(0);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left press on the track is always consumed, but dragging starts only when the list can
        // scroll.
        if (button == 0 && this.insideScrollbar(mouseX, mouseY)) {
            this.scrolling = this.scrollingList.canScroll();
            return true;
        } else {
            return super.m_6375_(mouseX, mouseY, button);
        }
    }

    /**
     * The track is 14 px wide and 72 px high, matching the list's four 18 px rows.
     */
    protected boolean insideScrollbar(double mouseX, double mouseY) {
        int left = this.f_97735_ + 197;
        int top = this.f_97736_ + 17;
        int right = left + 14;
        int bottom = top + 72;
        return mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            this.scrolling = false;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!this.scrollingList.canScroll()) {
            // Returning false when nothing is hidden also keeps the division below away from zero.
            return false;
        }
        int hiddenRows = this.scrollingList.getItemCount() - this.scrollingList.length;
        // One wheel notch moves by 1 / hidden rows. With 10 entries and 4 visible, hiddenRows is 6,
        // so a notch shifts the offset by about 0.167, which scrollTo rounds to one row. The
        // canScroll check above keeps hiddenRows above zero.
        this.scrollOffs = (float) (this.scrollOffs - delta / hiddenRows);
        this.scrollOffs = Mth.m_14036_(this.scrollOffs, 0.0F, 1.0F);
        this.scrollingList.scrollTo(this.scrollOffs);
        return true;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.scrolling) {
            int trackTop = this.f_97736_ + 17;
            int trackBottom = trackTop + 72;
            // Maps the cursor onto 0 to 1 across 72 - 15 = 57 px with a 7.5 px margin at each end.
            // A cursor 36 px below the track top gives (36 - 7.5) / 57 = 0.5, and anything within
            // 7.5 px of either end clamps to 0 or 1.
            this.scrollOffs = ((float) mouseY - trackTop - 7.5f) / (trackBottom - trackTop - 15f);
            this.scrollOffs = Mth.m_14036_(this.scrollOffs, 0f, 1f);
            this.scrollingList.scrollTo(this.scrollOffs);
            return true;
        } else {
            return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.insufficientPower = false;

        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The list and the cost text are drawn explicitly after the super call, and m_280072_ runs
        // last.
        scrollingList.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderEnchantButtonCost(graphics, mouseX, mouseY);

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        this.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * The cost is green when the change can be made and red otherwise. For example, a cost of 15
     * with f_36078_ at 10 makes canEnchant false and draws a red 15. A cost of 0 draws nothing.
     */
    private void renderEnchantButtonCost(GuiGraphics graphics, int mouseX, int mouseY) {
        int totalCost = this.getTotalXPCost();
        final boolean canEnchant = canEnchant();

        // Without changes and without cost, don't render anything
        if (!canEnchant && totalCost == 0) {
            return;
        }

        int buttonX = this.enchantButton.m_252754_();
        int buttonY = this.enchantButton.m_252907_();

        // Draw the XP cost only if there is one
        if (totalCost != 0) {
            int textColor = canEnchant ? ChatFormatting.GREEN.m_126665_() : ChatFormatting.RED.m_126665_();
            renderReadableText(graphics, buttonX + 1, buttonY + 1, String.valueOf(totalCost), textColor);
        }
    }

    private void renderReadableText(GuiGraphics graphics, int x, int y, String text, int color) {
        // Right-aligns the text so it ends 17 px past x and sits 9 px lower. With x = buttonX + 1
        // it ends at buttonX + 18, the right edge of the 18 px button.
        x += 17 - this.f_96547_.m_92895_(text);
        y += 9;

        // Draw outline in black
        graphics.m_280056_(this.f_96547_, text, x - 1, y, 0, false);
        graphics.m_280056_(this.f_96547_, text, x + 1, y, 0, false);
        graphics.m_280056_(this.f_96547_, text, x, y - 1, 0, false);
        graphics.m_280056_(this.f_96547_, text, x, y + 1, 0, false);

        // Draw main text
        graphics.m_280056_(this.f_96547_, text, x, y, color, false);
    }

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The texture is centred in the screen by halving the space left around the 220x185 panel.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
        this.searchBox.m_88315_(graphics, mouseX, mouseY, partialTick);

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Scrollbar handle
        int handleX = this.f_97735_ + 197 - 2;
        int trackTop = this.f_97736_ + 17 - 2;
        int trackBottom = trackTop + 72 + 2 + 2;
        // The handle travels trackBottom - trackTop - 18 = 76 - 18 = 58 px, so an offset of 0.5
        // puts it 29 px down. Its texture v is 72 when the list can scroll and 54 when it cannot.
        graphics.m_280218_(TEXTURE, handleX, trackTop + (int) ((trackBottom - trackTop - 18) * this.scrollOffs), 220,
                54 + (this.scrollingList.canScroll() ? 18 : 0), 18, 18);

        graphics.m_280218_(TEXTURE, this.f_97735_ + 8 - 1, this.f_97736_ + 34 - 1, 162, 185, 18, 18);
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    /**
     * Holds the rows and shows `length` of them starting at scrollPosition. It sends clicks to the
     * row under the cursor and keeps the incompatibility marks of all rows in step.
     */
    private class ScrollingList extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
        private final List<EnchantmentListEntry> children = Lists.newArrayList();
        private final int posX;
        private final int posY;
        private final int itemWidth;
        private final int itemHeight;
        private final int length;
        /**
         * Index of the first visible row, from 0 to item count minus length.
         */
        private int scrollPosition;

        public ScrollingList(int posX, int posY, int itemWidth, int itemHeight, int length) {
            this.posX = posX;
            this.posY = posY;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.length = length;
        }

        /**
         * Rounds the fraction onto whole rows. For example, with 10 entries and 4 shown, 0.5 gives
         * round(6 * 0.5) = 3, showing rows 3 to 6. Callers clamp with Mth.m_14036_ or pass 0
         * before calling, since values outside 0 to 1 throw.
         */
        public void scrollTo(float scrollOffs) {
            if (scrollOffs < 0 || scrollOffs > 1) {
                throw new IllegalArgumentException("pos must be of interval 0 to 1");
            }

            if (this.canScroll()) {
                this.scrollPosition = Math.round((this.getItemCount() - this.length) * scrollOffs);
            } else {
                this.scrollPosition = 0;
            }
        }

        public boolean canScroll() {
            return this.getItemCount() > this.length;
        }

        protected final void clearEntries() {
            this.children.clear();
        }

        /**
         * The back-reference is set before the scan because the entry's buttons use it. Each add
         * rescans every entry, so marks stay correct however many rows are active.
         */
        protected void addEntry(EnchantmentListEntry entry) {
            this.children.add(entry);
            entry.setList(this);
            markOthersIncompatible();
        }

        protected int getItemCount() {
            return this.children.size();
        }

        /**
         * Only inactive rows are re-marked. Each gets the set of active rows it conflicts with,
         * while active rows keep whatever set they had. For example, with one row active at level
         * 2 and another inactive row for which m_44695_ is false against it, the inactive row is
         * marked with the active one and drops to level 0.
         */
        public void markOthersIncompatible() {
            List<EnchantmentListEntry> activeEnchants = this.children.stream()
                    .filter(EnchantmentListEntry::isActive)
                    .toList();
            // Mark entries that conflict with active enchantments
            for (EnchantmentListEntry entry : this.children) {
                if (!entry.isActive()) {
                    entry.markIncompatible(
                            activeEnchants.stream()
                                    .filter(e -> e.isIncompatibleWith(entry))
                                    .collect(Collectors.toSet()));
                }
            }
        }

        @Nullable
        protected final EnchantmentListEntry getEntryAtPosition(double mouseX, double mouseY) {
            if (this.m_5953_(mouseX, mouseY)) {
                // Row index is scrollPosition plus the row under the cursor. 40 px below the top
                // with 18 px rows is row 2, and at scrollPosition 3 that gives index 5. null is
                // returned when fewer entries than rows leave that spot empty.
                int index = scrollPosition + (int) ((mouseY - this.posY) / this.itemHeight);
                return index < children.size() ? this.children.get(index) : null;
            } else {
                return null;
            }
        }

        public boolean m_5953_(double mx, double my) {
            return mx >= posX && mx < posX + itemWidth && my >= posY && my < posY + itemHeight * length;
        }

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (!this.m_5953_(mouseX, mouseY)) {
                return false;
            }

            EnchantmentListEntry entry = this.getEntryAtPosition(mouseX, mouseY);
            // On a click the row handles, the row is passed to m_7522_ and m_7897_(true) is set.
            if (entry != null && entry.m_6375_(mouseX, mouseY, button)) {
                this.m_7522_(entry);
                this.m_7897_(true);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            // The release goes to whatever m_7222_ returns, but false is returned regardless.
            if (this.m_7222_() != null) {
                this.m_7222_().m_6348_(mouseX, mouseY, button);
            }
            return false;
        }

        public List<EnchantmentListEntry> m_6702_() {
            return this.children;
        }

        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Draws up to `length` rows, the i-th placed i * itemHeight below posY.
            for (int i = 0; i < Math.min(this.length, getItemCount()); i++) {
                this.children.get(scrollPosition + i).render(graphics, posX, posY + itemHeight * i, itemWidth,
                        itemHeight,
                        mouseX, mouseY, partialTick);
            }
        }

        @Override
        public NarratableEntry.NarrationPriority m_142684_() {
            // The list adds nothing to narration.
            return NarratableEntry.NarrationPriority.NONE;
        }

        @Override
        public void m_142291_(NarrationElementOutput output) {
        }
    }

    /**
     * One row: a decrement button on the left, the name bar, and an increment button on the right.
     * level mirrors this enchantment's entry in modifiedEnchantments, and incompatible holds the
     * active enchantments that conflict with it.
     */
    private class EnchantmentListEntry implements ContainerEventHandler {
        private final Enchantment enchantment;
        private final Button decrButton;
        private final Button incrButton;
        private int level;
        private ScrollingList list;
        @Nullable
        private GuiEventListener focused;
        private boolean dragging;
        private Set<Enchantment> incompatible = Sets.newHashSet();

        public EnchantmentListEntry(Enchantment enchantment, int level) {
            this.enchantment = enchantment;
            this.level = level;

            // While Screen.m_96638_() is true, one press keeps stepping until the level reaches 0
            // or the button is disabled. For example, level 3 goes 2, 1, 0, and at 0 the button
            // turns inactive and the loop ends.
            decrButton = new IconButton(0, 0, 18, 18, 220, 0, TEXTURE,
                    button -> {
                        do {
                            if (this.level > 0) {
                                this.level--;
                                modifiedEnchantments.put(this.enchantment, this.level);
                                // Inside this class the unqualified call resolves to the row's own
                                // updateButtons, not the screen's, so the enchant button is
                                // refreshed by the screen's next m_181908_ call.
                                updateButtons();
                                list.markOthersIncompatible();
                                updateButtons();
                            }
                        } while (button.f_93623_ && button.f_93624_ && Screen.m_96638_() && this.level > 0);
                    });
            incrButton = new IconButton(0, 0, 18, 18, 238, 0, TEXTURE,
                    button -> {
                        do {
                            // Steps stop at m_6586_(); with the same m_96638_ condition, one press
                            // climbs straight to that limit.
                            if (this.level < enchantment.m_6586_()) {
                                this.level++;
                                modifiedEnchantments.put(this.enchantment, this.level);
                                updateButtons();
                                list.markOthersIncompatible();
                                updateButtons();
                            }
                        } while (button.f_93623_ && button.f_93624_ && Screen.m_96638_()
                                && this.level < enchantment.m_6586_());
                    });

            updateButtons();
        }

        public void setList(ScrollingList list) {
            this.list = list;
        }

        /**
         * Callers pass only inactive rows. Any conflict forces level to 0, and the increment
         * button stays enabled only if it was already enabled and no conflict exists, so the row
         * cannot be raised until the conflicting rows return to 0.
         */
        public void markIncompatible(Collection<EnchantmentListEntry> incompatibleList) {
            this.incompatible = incompatibleList.stream()
                    .map(e -> e.enchantment)
                    .collect(Collectors.toSet());

            boolean compatible = incompatibleList.isEmpty();
            if (!compatible)
                this.level = 0;
            updateButtons();

            decrButton.f_93623_ = compatible;
            incrButton.f_93623_ &= compatible;
        }

        /**
         * Visibility and activity both follow whether a step is possible: decrement needs level
         * above 0 and increment needs level below m_6586_().
         */
        private void updateButtons() {
            this.decrButton.f_93624_ = level > 0;
            this.incrButton.f_93624_ = level < enchantment.m_6586_();

            decrButton.f_93623_ = level > 0;
            incrButton.f_93623_ = level < enchantment.m_6586_();
        }

        public boolean isActive() {
            return this.level > 0;
        }

        public boolean isIncompatible() {
            return !incompatible.isEmpty();
        }

        /**
         * Chooses the texture row: incompatible 0, active 2, otherwise 1. render draws it at v =
         * 185 + row * 18, so an active row uses v 221.
         */
        private int getYImage() {
            return isIncompatible() ? 0 : isActive() ? 2 : 1;
        }

        /**
         * A row never conflicts with itself, and a conflict counts only when at least one of the
         * two rows is active and m_44695_ returns false for the pair.
         */
        public boolean isIncompatibleWith(EnchantmentListEntry e) {
            if (e == this)
                return false;
            return (isActive() || e.isActive()) && !enchantment.m_44695_(e.enchantment);
        }

        public void render(GuiGraphics graphics, int leftPos, int topPos, int width, int height,
                int mouseX, int mouseY, float partialTicks) {
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.setShaderTexture(0, TEXTURE);
            RenderSystem.setShaderColor(1, 1, 1, 1);
            // The 126 px bar starts 18 px in, leaving room for the decrement button before it and
            // the increment button after it.
            graphics.m_280218_(TEXTURE, leftPos + 18, topPos, 0, 185 + getYImage() * 18, 126, 18);
            FormattedCharSequence rendering = getRenderingName(this.enchantment, width);
            // Incompatible rows use the dimmer colour 0x685E4A; others use -1, with all bits set.
            graphics.m_280364_(f_96547_, rendering, leftPos + width / 2, topPos + 5,
                    isIncompatible() ? 0x685E4A : -1);

            if (mouseX >= leftPos + 18 && mouseX < leftPos + 18 + 126 && mouseY >= topPos
                    && mouseY < topPos + 18) {
                handleTooltip(this.enchantment);
            }

            // Buttons are moved to the row's drawn position every frame, so their hit areas follow
            // the row as the list scrolls.
            decrButton.m_252865_(leftPos);
            decrButton.m_253211_(topPos);
            decrButton.m_88315_(graphics, mouseX, mouseY, partialTicks);

            incrButton.m_252865_(leftPos + width - 18);
            incrButton.m_253211_(topPos);
            incrButton.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }

        private FormattedCharSequence getRenderingName(Enchantment enchantment, int width) {
            MutableComponent component = Component.m_237115_(enchantment.m_44704_());

            // The translated level numeral is appended only for active rows.
            if (isActive())
                component.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
            return component.m_7532_();
        }

        private void handleTooltip(Enchantment enchantment) {
            if (isIncompatible()) {
                // Conflicting names are joined with ", " by reduce, and the whole line is wrapped
                // at 175 px.
                Component toolTip = Component.m_237113_("Incompatible with: ")
                        .m_7220_(incompatible.stream()
                                .map(e -> Component.m_237115_(e.m_44704_()))
                                .reduce((o1, o2) -> o1.m_130946_(", ").m_7220_(o2)).orElse(Component.m_237119_())
                                .m_130940_(ChatFormatting.GRAY));
                m_257959_(f_96547_.m_92923_(toolTip, 175));
            } else {
                List<FormattedCharSequence> list = Lists.newArrayList();

                // A description is taken from the ".desc" key if the language has it, otherwise
                // from ".description", otherwise none is shown.
                if (Language.m_128107_().m_6722_(enchantment.m_44704_() + ".desc"))
                    list.addAll(f_96547_.m_92923_(Component.m_237115_(enchantment.m_44704_() + ".desc")
                            .m_130940_(ChatFormatting.GRAY), 175));
                else if (Language.m_128107_().m_6722_(enchantment.m_44704_() + ".description"))
                    list.addAll(f_96547_.m_92923_(Component.m_237115_(enchantment.m_44704_() + ".description")
                            .m_130940_(ChatFormatting.GRAY), 175));

                // The range reads "(" level 1 ")" for a single-level enchantment, or level 1 "-"
                // level N, for example "(I-V)" when m_6586_() is 5.
                MutableComponent maxLevel = Component.m_237115_("enchantment.level.1");
                if (enchantment.m_6586_() > 1)
                    maxLevel.m_130946_("-").m_7220_(Component.m_237115_("enchantment.level." + enchantment.m_6586_()));
                Component levels = Component.m_237113_("(")
                        .m_7220_(maxLevel)
                        .m_130946_(")")
                        .m_130940_(ChatFormatting.GRAY);
                // The name and range go first, above any description lines.
                list.add(0, Component.m_237115_(enchantment.m_44704_()).m_130946_(" ").m_7220_(levels)
                        .m_7532_());

                m_257959_(list);
            }
        }

        @Override
        public boolean m_5953_(double mx, double my) {
            // True only when the list maps the point to this row, so rows scrolled out of view
            // never match.
            return Objects.equals(list.getEntryAtPosition(mx, my), this);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // The two buttons are the only children, so clicks the list passes to this row reach
            // them.
            return ImmutableList.of(decrButton, incrButton);
        }

        @Override
        public boolean m_7282_() {
            return this.dragging;
        }

        @Override
        public void m_7897_(boolean dragging) {
            this.dragging = dragging;
        }

        @Override
        public void m_7522_(@Nullable GuiEventListener listener) {
            this.focused = listener;
        }

        @Override
        @Nullable
        public GuiEventListener m_7222_() {
            return this.focused;
        }
    }
}
