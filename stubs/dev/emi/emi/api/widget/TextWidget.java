// Stand-in for EMI's TextWidget: draws one line of text.
package dev.emi.emi.api.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

/**
 * No alignment here; EMI's text widget can be aligned, which shifts its bounds.
 */
public class TextWidget extends Widget {
    private final FormattedCharSequence text;
    private final int x;
    private final int y;
    private final int color;
    private final boolean shadow;

    public TextWidget(FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.shadow = shadow;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, Minecraft.m_91087_().f_91062_.m_92724_(text), 10);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        guiGraphics.m_280649_(Minecraft.m_91087_().f_91062_, text, x, y, color, shadow);
    }
}
