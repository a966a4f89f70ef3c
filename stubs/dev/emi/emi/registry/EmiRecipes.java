// Stand-in for EMI's side of plugin loading: keeps the categories and recipes that plugins register.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

public final class EmiRecipes implements EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }
}
