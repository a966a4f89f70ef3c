/*
 * Checks the JEI despoil category: title, icon and two catalysts, one recipe per drop whose
 * targets are the spawn eggs of the mobs that drop it, and a recipe's drawn text and tooltips. It
 * also checks how the target grid scrolls by wheel, scrollbar click and drag. manyTargets builds
 * an eighty-egg recipe that overflows the grid, and the EMI tests use it too.
 */
package com.lanrivio.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import java.util.List;
import java.util.stream.IntStream;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

public class JeiDespoilTest {
    /**
     * Top of the first row of targets in recipe coordinates; ROW_TOP + 1 and ROW_TOP + 12 both
     * fall in that row's slots.
     */
    private static final int ROW_TOP = 35;
    /**
     * An x inside the first column of targets.
     */
    private static final int COLUMN = 5;

    @Test
    void jeiShowsEachDespoilDropWithTheMobsThatDropIt() {
        PluginRegistration jei = Example.runJei();
        DespoilRecipeCategory category = (DespoilRecipeCategory) jei.categories.get(0);
        assertEquals("Despoil", category.getTitle().getString());
        assertEquals("biomancy:despoil_sickle", ((PluginRegistration.DrawableItemStack) category.getIcon()).stack().toString());
        assertEquals("[biomancy:despoil_sickle, minecraft:enchanted_book{Enchantments=biomancy:despoil=1}]",
                jei.catalysts.get(DespoilRecipeCategory.RECIPE_TYPE).toString());
        // A drop shared by two mobs, one nested under children; the tag entry, the table outside despoil/ and the mob without an egg give none
        assertEquals(List.of("biomancy:flesh_bits <- [minecraft:skeleton_spawn_egg, minecraft:zombie_spawn_egg]",
                        "biomancy:bone_fragments <- [minecraft:skeleton_spawn_egg]",
                        "minecraft:rotten_flesh <- [minecraft:zombie_spawn_egg]"),
                jei.recipes.get(DespoilRecipeCategory.RECIPE_TYPE).stream()
                        .map(recipe -> ((DespoilRecipe) recipe).drop() + " <- " + ((DespoilRecipe) recipe).targets()).toList());

        RecipeLayout<DespoilRecipe> layout = RecipeLayout.create(category, BiomancyJeiPlugin.getSharedRecipes().get(0));
        // The invisible inputs hold every target in target order, including any the grid does not
        // show.
        assertEquals(BiomancyJeiPlugin.getSharedRecipes().get(0).targets().toString(), layout.invisibleIngredients.get(RecipeIngredientRole.INPUT).toString());
        GuiGraphics graphics = new GuiGraphics();
        layout.draw(graphics, 0, 0);
        assertEquals(List.of("or"), graphics.texts);
        // (123, 15) is on the drop's slot, and 4 + 18 + 1 is inside the second target slot, which
        // holds the zombie egg.
        assertEquals(List.of("Flesh Bits"), layout.getTooltip(123, 15));
        assertEquals(List.of("Zombie Spawn Egg"), layout.getTooltip(4 + 18 + 1, ROW_TOP + 1));
    }

    @Test
    void theWheelScrollsTheTargetsOnlyWhenTheyDoNotFit() {
        RecipeLayout<DespoilRecipe> many = RecipeLayout.create(category(), manyTargets());
        List<String> before = many.getTooltip(COLUMN, ROW_TOP + 12);
        // With eighty targets the wheel is taken and the first slot changes, from the flesh blob
        // to the hungry blob.
        assertTrue(many.mouseScrolled(COLUMN, ROW_TOP + 12, -1));
        assertNotEquals(before, many.getTooltip(COLUMN, ROW_TOP + 12));
        assertEquals(List.of("Hungry Flesh Blob Spawn Egg"), many.getTooltip(COLUMN, ROW_TOP + 12));

        RecipeLayout<DespoilRecipe> few = RecipeLayout.create(category(), BiomancyJeiPlugin.getSharedRecipes().get(0));
        // Two targets fit in the grid, so the same wheel step leaves the skeleton egg first.
        few.mouseScrolled(COLUMN, ROW_TOP + 12, -1);
        assertEquals(List.of("Skeleton Spawn Egg"), few.getTooltip(COLUMN, ROW_TOP + 12));
    }

    @Test
    void aScrollbarClickJumpsAndADragMovesTheTargets() {
        RecipeLayout<DespoilRecipe> layout = RecipeLayout.create(category(), manyTargets());
        // A click at y 130 on the scrollbar column at x 157 jumps the grid so that the first slot
        // shows the zombie egg. Dragging back by -130 returns it to the top and the flesh blob.
        // After the click with true, a drag is no longer taken.
        assertTrue(layout.mouseClicked(157, 130, false));
        assertEquals(List.of("Zombie Spawn Egg"), layout.getTooltip(COLUMN, ROW_TOP + 12));
        assertTrue(layout.mouseDragged(157, 0, 0, -130));
        assertEquals(List.of("Flesh Blob Spawn Egg"), layout.getTooltip(COLUMN, ROW_TOP + 12));
        layout.mouseClicked(157, 0, true);
        assertFalse(layout.mouseDragged(157, 130, 0, 130));
    }

    private static DespoilRecipeCategory category() {
        return (DespoilRecipeCategory) Example.runJei().categories.get(0);
    }

    /** Eighty targets cycling through seven eggs, so that each row starts with another egg. */
    public static DespoilRecipe manyTargets() {
        Example.start();
        List<String> mobs = List.of("biomancy:flesh_blob", "biomancy:hungry_flesh_blob", "biomancy:primordial_flesh_blob",
                "biomancy:primordial_hungry_flesh_blob", "biomancy:legacy_flesh_blob", "minecraft:zombie", "minecraft:skeleton");
        // index % 7 cycles through the seven mobs that have eggs, the creeper being left out, so
        // target 0 is the flesh blob egg and target 7 starts the cycle again.
        List<ItemStack> eggs = IntStream.range(0, 80)
                .mapToObj(index -> ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(mobs.get(index % 7) + "_spawn_egg")).m_7968_())
                .toList();
        // The first egg doubles as the drop, and all eighty eggs are the targets.
        return new DespoilRecipe(ResourceLocation.parse("lanrivio:despoil/test"), eggs.get(0), eggs);
    }
}
