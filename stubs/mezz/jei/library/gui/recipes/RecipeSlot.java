// Stand-in for JEI's recipe slot: its place and item stacks; its tooltip names the first stack.
package mezz.jei.library.gui.recipes;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class RecipeSlot implements IRecipeSlotBuilder, IRecipeSlotDrawable {
    private static final int SIZE = 18;
    private final List<ItemStack> stacks;
    private int x;
    private int y;

    RecipeSlot(int x, int y, List<ItemStack> stacks) {
        this.x = x;
        this.y = y;
        this.stacks = stacks;
    }

    /**
     * Records no background, unlike JEI's slot builder.
     */
    @Override
    public IRecipeSlotBuilder setStandardSlotBackground() {
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        stacks.add(stack);
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStacks(List<ItemStack> added) {
        stacks.addAll(added);
        return this;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws nothing, whereas JEI's recipe slot renders its background and displayed ingredient.
     */
    @Override
    public void draw(GuiGraphics guiGraphics) {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + SIZE && mouseY >= y && mouseY < y + SIZE;
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip) {
        if (!stacks.isEmpty()) tooltip.add(stacks.get(0).m_41786_());
    }
}
