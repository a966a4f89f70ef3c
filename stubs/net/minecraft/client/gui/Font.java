// Stand-in for Minecraft's Font: 6 px per character, lines wrapped by words.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class Font {
    /**
     * Every character counts as 6 px, unlike Minecraft's Font, which sums each glyph's own width.
     */
    private static final int CHARACTER_WIDTH = 6;

    public int m_92852_(Component text) {
        return text.getString().length() * CHARACTER_WIDTH;
    }

    public int m_92724_(FormattedCharSequence text) {
        return text.text().length() * CHARACTER_WIDTH;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && (line.length() + 1 + word.length()) * CHARACTER_WIDTH > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.isEmpty() ? "" : " ").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
