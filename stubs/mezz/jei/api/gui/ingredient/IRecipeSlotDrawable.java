// Stand-in for JEI's IRecipeSlotDrawable: a laid-out slot.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.builder.ITooltipBuilder;

import net.minecraft.client.gui.GuiGraphics;

public interface IRecipeSlotDrawable {
    void setPosition(int x, int y);

    void draw(GuiGraphics guiGraphics);

    boolean isMouseOver(double mouseX, double mouseY);

    void getTooltip(ITooltipBuilder tooltip);
}
