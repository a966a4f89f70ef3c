/*
 * Registers one EMI category for the primordial cradle, with the cradle stack as its icon, and
 * adds the single cradle recipe from BiomancyJeiPlugin wrapped as an EmiCradleRecipe.
 */
package com.lanrivio.emi;

import com.lanrivio.BiomancyJei;
import com.lanrivio.jei.BiomancyJeiPlugin;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;

@EmiEntrypoint
public final class EmiCradlePlugin implements EmiPlugin {
    /**
     * EmiCradleRecipe.getCategory returns this same instance, so the recipe is filed under the
     * category added here.
     */
    public static final EmiRecipeCategory CRADLE = new EmiRecipeCategory(
            ResourceLocation.fromNamespaceAndPath(BiomancyJei.MOD_ID, "primordial_cradle"),
            EmiStack.of(BiomancyJeiPlugin.getCradleStack()));

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(CRADLE);
        registry.addRecipe(new EmiCradleRecipe(BiomancyJeiPlugin.getCradleRecipe()));
    }
}
