// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Keeps its text; takes characters and backspace while focused. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** Blinks the cursor in the host; the stand-in draws none. */
    public void m_94120_() {
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    /** The stand-in draws no border. */
    public void m_94182_(boolean bordered) {
    }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    public boolean m_94213_() {
        return f_93624_;
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == 127) {
            return false;
        }
        // Appends at the end, with no cursor, and allows the section sign, which the host refuses.
        m_94144_(value + codePoint);
        return true;
    }

    /** Backspace (259) deletes the last character. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput() || keyCode != 259) {
            return false;
        }
        // Only backspace is handled; the host also takes other editing keys and deletes at the
        // cursor.
        m_94144_(value.isEmpty() ? value : value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(font, value, m_252754_(), m_252907_(), textColor, true);
    }
}
