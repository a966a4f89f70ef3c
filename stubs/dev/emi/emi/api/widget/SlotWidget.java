// Stand-in for EMI's SlotWidget: a slot showing an ingredient; its tooltip names the stacks, and a left or right click opens their recipes or uses.
package dev.emi.emi.api.widget;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public class SlotWidget extends Widget {
    private final EmiIngredient stack;
    private final int x;
    private final int y;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    /**
     * Ignores its flag and returns this, whereas EMI's SlotWidget stores it to decide whether the
     * slot background is drawn.
     */
    public SlotWidget drawBack(boolean drawBack) {
        return this;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        return this;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, 18, 18);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        return stack.getEmiStacks().stream()
                .map(emiStack -> ClientTooltipComponent.m_169948_(emiStack.getItemStack().m_41786_().m_7532_()))
                .toList();
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return getBounds().contains(mouseX, mouseY) && (button == 0 || button == 1);
    }
}
