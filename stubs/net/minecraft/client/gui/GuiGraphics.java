// Stand-in for Minecraft's GuiGraphics: keeps the text it is asked to draw; fills and scissors are not rendered.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, text.m_7532_(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        texts.add(text.text());
        // Returns the end x without the extra pixel Minecraft adds when a shadow is drawn.
        return x + font.m_92724_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    public void m_280618_() {
    }
}
