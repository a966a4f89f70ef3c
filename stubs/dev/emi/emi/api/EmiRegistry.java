// Stand-in for EMI's EmiRegistry.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

/**
 * Only two registration calls here; EMI's registry offers many more.
 */
public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addRecipe(EmiRecipe recipe);
}
