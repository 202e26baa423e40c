// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.Nullable;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    /** The stand-in's keyboard: whether a shift key is held. */
    public static boolean shiftDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    private List<FormattedCharSequence> tooltip;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** Shows the screen in a window of that size: clears its widgets and calls init. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7522_(null);
        m_7856_();
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    protected void m_7856_() {
    }

    public void tick() {
    }

    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        // Only children gets the widget; the game's screen also adds it to its narration list.
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Dims the world behind the screen in the host. */
    public void m_280273_(GuiGraphics graphics) {
    }

    public void m_257959_(List<FormattedCharSequence> tooltip) {
        this.tooltip = tooltip;
    }

    /** A frame as the host's game renderer draws it: the screen, then the tooltip set during it. */
    public void renderWithTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        tooltip = null;
        m_88315_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null) {
            graphics.renderTooltip(tooltip);
        }
    }

    public static boolean m_96638_() {
        return shiftDown;
    }
}
