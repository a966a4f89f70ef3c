/*
 * Adapts the cradle recipe to EMI. The constructor builds the lookup lists once: inputs are the
 * cradle stack followed by every tribute item, and outputs are each mob's egg. addWidgets places
 * the cradle slot, then hands the whole 164x180 area to EmiCradleScrollWidget, which draws the
 * mobs and tributes itself.
 */
package com.lanrivio.emi;

import com.lanrivio.jei.BiomancyJeiPlugin;
import com.lanrivio.jei.CradleRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class EmiCradleRecipe implements EmiRecipe {
    private static final int WIDTH = 164;
    private static final int HEIGHT = 180;
    private final CradleRecipe recipe;
    private final List<EmiIngredient> inputs;
    private final List<EmiStack> outputs;

    public EmiCradleRecipe(CradleRecipe recipe) {
        this.recipe = recipe;
        List<EmiIngredient> lookupInputs = new ArrayList<>();
        lookupInputs.add(EmiStack.of(recipe.cradle()));
        for (CradleRecipe.CradleTribute tribute : recipe.tributes()) {
            lookupInputs.add(EmiStack.of(tribute.item()));
        }
        // Copied once into an immutable list, so getInputs can hand it out directly on every call.
        this.inputs = List.copyOf(lookupInputs);
        this.outputs = recipe.mobs().stream().map(mob -> EmiStack.of(mob.egg())).toList();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return EmiCradlePlugin.CRADLE;
    }

    @Override
    public ResourceLocation getId() {
        // Rebuilds the id from the recipe id's m_135827_ and m_135815_ values, with a slash put
        // before the second, so "x" becomes "/x".
        return ResourceLocation.fromNamespaceAndPath(recipe.id().m_135827_(), "/" + recipe.id().m_135815_());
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
        // Returning false keeps these recipes out of EMI's recipe tree.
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
        // The cradle slot sits at 74,2 above the scroll widget, which covers the whole display.
        widgets.addSlot(EmiStack.of(BiomancyJeiPlugin.getCradleStack()), 74, 2)
                .drawBack(true)
                .recipeContext(this);
        widgets.add(new EmiCradleScrollWidget(this, recipe, 0, 0, WIDTH, HEIGHT));
    }
}
