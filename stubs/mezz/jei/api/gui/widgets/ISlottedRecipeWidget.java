// Stand-in for JEI's ISlottedRecipeWidget: a widget that draws and finds the slots handed to it.
package mezz.jei.api.gui.widgets;

import java.util.Optional;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.inputs.RecipeSlotUnderMouse;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenPosition;

public interface ISlottedRecipeWidget {
    ScreenPosition getPosition();

    void drawWidget(GuiGraphics guiGraphics, double mouseX, double mouseY);

    void getTooltip(ITooltipBuilder tooltip, double mouseX, double mouseY);

    Optional<RecipeSlotUnderMouse> getSlotUnderMouse(double mouseX, double mouseY);
}
