// Stand-in for JEI's DrawableNineSliceTexture: fills the area it is drawn in.
package mezz.jei.common.gui.elements;

import mezz.jei.common.util.ImmutableRect2i;

import net.minecraft.client.gui.GuiGraphics;

public final class DrawableNineSliceTexture {
    private final int color;

    public DrawableNineSliceTexture(int color) {
        this.color = color;
    }

    public void draw(GuiGraphics guiGraphics, ImmutableRect2i area) {
        guiGraphics.m_280509_(area.x(), area.y(), area.x() + area.width(), area.y() + area.height(), color);
    }
}
