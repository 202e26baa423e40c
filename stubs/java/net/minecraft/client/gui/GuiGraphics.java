// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Draws nothing: records each string drawn and the tooltip, for a run to read. */
public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();

    public record Text(String text, int x, int y, int color) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        m_280056_(font, text.text(), x - font.m_92895_(text.text()) / 2, y, color, true);
    }

    /**
     * Takes no font or position, unlike the host, and keeps each line's text.
     */
    public void renderTooltip(List<FormattedCharSequence> lines) {
        lines.forEach(line -> tooltip.add(line.text()));
    }
}
