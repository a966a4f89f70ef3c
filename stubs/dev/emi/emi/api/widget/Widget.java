// Stand-in for EMI's Widget: drawn, asked for tooltips and clicked at mouse positions relative to its recipe.
package dev.emi.emi.api.widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public abstract class Widget {
    public abstract Bounds getBounds();

    public abstract void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta);

    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        return List.of();
    }

    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }
}
