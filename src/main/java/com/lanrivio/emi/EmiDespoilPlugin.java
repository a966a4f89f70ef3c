/*
 * Registers the despoil EMI category, with the sickle stack as its icon, and adds one
 * EmiDespoilRecipe for each recipe in BiomancyJeiPlugin.getSharedRecipes, so EMI shows exactly the
 * entries of that list.
 */
package com.lanrivio.emi;

import com.lanrivio.BiomancyJei;
import com.lanrivio.jei.BiomancyJeiPlugin;
import com.lanrivio.jei.DespoilRecipe;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;

@EmiEntrypoint
public final class EmiDespoilPlugin implements EmiPlugin {
    /**
     * EmiDespoilRecipe.getCategory returns this instance, which ties every added recipe to this
     * category.
     */
    public static final EmiRecipeCategory DESPOIL = new EmiRecipeCategory(
            ResourceLocation.fromNamespaceAndPath(BiomancyJei.MOD_ID, "despoil"),
            EmiStack.of(BiomancyJeiPlugin.getSickleStack()));

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(DESPOIL);
        for (DespoilRecipe recipe : BiomancyJeiPlugin.getSharedRecipes()) {
            registry.addRecipe(new EmiDespoilRecipe(recipe));
        }
    }
}
