/*
 * Checks the JEI cradle category from Example.runJei: its title, catalyst and drawn text, and the
 * tooltips of a mob slot and a tribute slot. It also checks that the cradle recipe's tributes are
 * sorted by stack text and leave out items with no tribute or an empty one.
 */
package com.lanrivio.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.Example;

import java.util.List;

import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginRegistration;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

class JeiCradleTest {
    @Test
    void jeiShowsTheCradleWithItsMobsAndTributes() {
        PluginRegistration jei = Example.runJei();
        // Index 1 relies on the despoil category being registered before the cradle category.
        CradleRecipeCategory category = (CradleRecipeCategory) jei.categories.get(1);
        assertEquals("Primordial Cradle", category.getTitle().getString());
        assertEquals("[biomancy:primordial_cradle]", jei.catalysts.get(CradleRecipeCategory.RECIPE_TYPE).toString());
        CradleRecipe recipe = (CradleRecipe) jei.recipes.get(CradleRecipeCategory.RECIPE_TYPE).get(0);

        RecipeLayout<CradleRecipe> layout = RecipeLayout.create(category, recipe);
        GuiGraphics graphics = new GuiGraphics();
        layout.draw(graphics, 0, 0);
        assertEquals(List.of("Fill the cradle with", "tributes until it is full", "of biomass and life energy", "Can spawn", "Tributes"), graphics.texts);
        // The fifth of five mob placements holds the legacy blob; one pixel in from its x, on the
        // mob row, lands inside the slot.
        int legacyX = CradleRecipeCategory.MOB_X + CradleRecipeCategory.getMobPlacements(5).get(4).x() + 1;
        assertEquals(List.of("Legacy Flesh Blob Spawn Egg", "Spawn condition", "Spawns when the cradle:",
                "succeeds with no anomaly while hostility is below -420%"), layout.getTooltip(legacyX, CradleRecipeCategory.MOB_Y + 1));
        // Only non-zero modifiers are listed
        assertEquals(List.of("Bone", "Tribute modifiers:", "Success: +15", "Hostility: -20", "Anomaly: +5"),
                layout.getTooltip(CradleRecipeCategory.TRIBUTE_X + 3 * 18 + 1, CradleRecipeCategory.TRIBUTE_Y + 1));
    }

    @Test
    void tributesAreSortedAndLeaveOutWrongItemsAndEmptyTributes() {
        // string's tribute is empty; poison and plain bottles are no tribute at all; potions come in three bottles and as serums
        assertEquals(List.of("biomancy:flesh_bits", "biomancy:potion_serum{Potion=minecraft:healing}", "biomancy:potion_serum{Potion=minecraft:swiftness}",
                        "minecraft:bone", "minecraft:lingering_potion{Potion=minecraft:healing}", "minecraft:lingering_potion{Potion=minecraft:swiftness}",
                        "minecraft:potion{Potion=minecraft:healing}", "minecraft:potion{Potion=minecraft:swiftness}", "minecraft:rotten_flesh",
                        "minecraft:splash_potion{Potion=minecraft:healing}", "minecraft:splash_potion{Potion=minecraft:swiftness}"),
                tributes());
    }

    private static List<String> tributes() {
        Example.start();
        return BiomancyJeiPlugin.getCradleRecipe().tributes().stream().map(tribute -> tribute.item().toString()).toList();
    }
}
