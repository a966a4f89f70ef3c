// Stand-in for JEI's side of plugin loading: keeps the categories, catalysts and recipes that plugins register.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.world.item.ItemStack;

public final class PluginRegistration implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        // Duplicates are kept here; JEI refuses a second category for the same recipe type.
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        // The helper's drawables are records that only keep the stack; JEI's draw the item.
        return () -> DrawableItemStack::new;
    }

    @Override
    public void addRecipeCatalysts(RecipeType<?> recipeType, ItemStack... added) {
        catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(List.of(added));
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(added);
    }

    /** What JEI's gui helper makes of an item stack: an icon showing that stack. */
    public record DrawableItemStack(ItemStack stack) implements IDrawable {
    }
}
