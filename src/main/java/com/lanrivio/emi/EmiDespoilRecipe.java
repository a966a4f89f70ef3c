/*
 * Adapts one despoil recipe to EMI. The inputs are the sickle, the despoil book and every target
 * stack, so a lookup on any of them finds the recipe, and the only output is the drop. addWidgets
 * draws a top row with the sickle and book slots separated by a label and the drop slot on the
 * right, then gives the 160x101 area below to EmiDespoilScrollWidget.
 */
package com.lanrivio.emi;

import com.lanrivio.jei.BiomancyJeiPlugin;
import com.lanrivio.jei.DespoilRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class EmiDespoilRecipe implements EmiRecipe {
    private static final int WIDTH = 164;
    private static final int HEIGHT = 136;
    /**
     * Area handed to the scroll widget: it starts at y 35, below the slot row at y 14, and 35 +
     * 101 ends exactly at HEIGHT 136, just as 4 + 160 reaches WIDTH 164.
     */
    private static final int CONTENT_X = 4;
    private static final int CONTENT_Y = 35;
    private static final int CONTENT_WIDTH = 160;
    private static final int CONTENT_HEIGHT = 101;
    private final DespoilRecipe recipe;
    private final List<EmiIngredient> inputs;
    private final List<EmiStack> outputs;

    public EmiDespoilRecipe(DespoilRecipe recipe) {
        this.recipe = recipe;
        List<EmiIngredient> lookupInputs = new ArrayList<>();
        lookupInputs.add(EmiStack.of(BiomancyJeiPlugin.getSickleStack()));
        lookupInputs.add(EmiStack.of(BiomancyJeiPlugin.getDespoilBook()));
        for (ItemStack target : recipe.targets()) {
            lookupInputs.add(EmiStack.of(target));
        }
        // Copied once into an immutable list, so getInputs returns the same list on every call.
        this.inputs = List.copyOf(lookupInputs);
        this.outputs = List.of(EmiStack.of(recipe.drop()));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return EmiDespoilPlugin.DESPOIL;
    }

    @Override
    public ResourceLocation getId() {
        // Same scheme as EmiCradleRecipe: the id's m_135815_ part gets a leading slash, and
        // m_135827_ is kept as is.
        ResourceLocation id = recipe.id();
        return ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "/" + id.m_135815_());
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return outputs;
    }

    @Override
    public boolean supportsRecipeTree() {
        // Returning false keeps despoil recipes out of EMI's recipe tree.
        return false;
    }

    @Override
    public int getDisplayWidth() {
        return WIDTH;
    }

    @Override
    public int getDisplayHeight() {
        return HEIGHT;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        widgets.addSlot(EmiStack.of(BiomancyJeiPlugin.getSickleStack()), 6, 14)
                .drawBack(true)
                .recipeContext(this);
        widgets.addSlot(EmiStack.of(BiomancyJeiPlugin.getDespoilBook()), 42, 14)
                .drawBack(true)
                .recipeContext(this);
        // The label sits at x 28, between the sickle slot at 6 and the book slot at 42, on the row
        // of y 14 slots.
        widgets.addText(Component.m_237115_("jei.lanrivio.despoil.or"), 28, 20, 0xFF404040, false);
        // The drop slot shares that row at x 122, on the right side of the 164-wide display.
        widgets.addSlot(EmiStack.of(recipe.drop()), 122, 14)
                .drawBack(true)
                .recipeContext(this);
        widgets.add(new EmiDespoilScrollWidget(this, recipe, CONTENT_X, CONTENT_Y, CONTENT_WIDTH, CONTENT_HEIGHT));
    }
}
