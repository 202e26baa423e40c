// Stand-in for the host (Minecraft/Forge).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Every character is 6 pixels wide. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /**
     * Breaks only at spaces; an over-wide word stays whole, unlike the host.
     */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && m_92895_(line + " " + word) > width) {
                String full = line;
                lines.add(() -> full);
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }
}
