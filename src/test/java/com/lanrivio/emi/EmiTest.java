/*
 * Drives the EMI plugins through Example. It checks categories and recipe counts, the tooltips at
 * slot points in groups placed at (X, Y), the wheel handed on as the mixin does, and the despoil
 * scrollbar being dragged and released. Recipes come from the JEI plugin's shared list and from
 * JeiDespoilTest.manyTargets.
 */
package com.lanrivio.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrivio.jei.BiomancyJeiPlugin;
import com.lanrivio.jei.DespoilRecipe;
import com.lanrivio.jei.JeiDespoilTest;

import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.WidgetGroup;
import example.Example;

import java.util.List;

import org.junit.jupiter.api.Test;

class EmiTest {
    private static final int X = 20;
    private static final int Y = 30;

    @Test
    void emiShowsADespoilRecipePerDropAndScrollsItsEggs() {
        EmiRecipes emi = Example.runEmi();
        assertEquals(List.of(EmiCradlePlugin.CRADLE, EmiDespoilPlugin.DESPOIL), emi.categories);
        // One cradle recipe plus one despoil recipe for each shared drop.
        assertEquals(BiomancyJeiPlugin.getSharedRecipes().size() + 1, emi.recipes.size());
        // Shared recipe 0 has only skeleton and zombie eggs, so after the wheel its first slot
        // still shows the skeleton egg. The eighty-target recipe does move, so its first slot
        // shows the hungry blob instead of the first flesh blob.
        assertEquals(List.of("Skeleton Spawn Egg"), tooltipAfterScroll(BiomancyJeiPlugin.getSharedRecipes().get(0)));
        assertEquals(List.of("Hungry Flesh Blob Spawn Egg"), tooltipAfterScroll(JeiDespoilTest.manyTargets()));
    }

    @Test
    void emiShowsTheCradleMobsAndTributesWithTheirTooltips() {
        WidgetGroup group = new WidgetGroup(X, Y);
        Example.runEmi().recipes.get(0).addWidgets(group);
        // Each point is the group origin plus the slot's position in the recipe plus one pixel, so
        // the hover lands inside the slot and not on its edge.
        assertEquals(List.of("Flesh Blob Spawn Egg", "Spawn condition", "Spawns when the cradle:", "succeeds, with no anomaly and no hostility"),
                Example.emiTooltip(group, X + 4 + 35 + 1, Y + 53 + 1));
        // Only the non-zero parts of the flesh bits tribute (40, 10, 10) are listed.
        assertEquals(List.of("Flesh Bits", "Tribute modifiers:", "Biomass: +40", "Life energy: +10", "Success: +10"),
                Example.emiTooltip(group, X + 4 + 1, Y + 83 + 1));
    }

    @Test
    void theScrollbarIsDraggedAndReleased() {
        WidgetGroup group = new WidgetGroup(0, 0);
        new EmiDespoilRecipe(JeiDespoilTest.manyTargets()).addWidgets(group);
        EmiDespoilScrollWidget widget = (EmiDespoilScrollWidget) group.widgets.get(group.widgets.size() - 1);
        // A click on the scrollbar column at x 155 starts a drag. Dragging 160 pixels down to y
        // 200 scrolls far enough that the first slot shows the legacy blob, and after the release
        // a further drag is refused.
        assertTrue(widget.mouseClicked(155, 40, 0));
        assertTrue(widget.biomancyJei$mouseDragged(155, 200, 0, 0, 160));
        assertEquals(List.of("Legacy Flesh Blob Spawn Egg"), Example.emiTooltip(group, 5, 36));
        assertTrue(widget.biomancyJei$mouseReleased(155, 200, 0));
        assertFalse(widget.biomancyJei$mouseDragged(155, 0, 0, 0, -200));
    }

    /** The egg at a fixed point in the first row after one wheel turn, the wheel handed on as this mod's mixin does. */
    private static List<String> tooltipAfterScroll(DespoilRecipe recipe) {
        WidgetGroup group = new WidgetGroup(X, Y);
        new EmiDespoilRecipe(recipe).addWidgets(group);
        // A delta of -1 is one wheel step; the scrollable widget must report that it took the
        // wheel.
        assertTrue(Example.emiScroll(group, X + 5, Y + 36, -1));
        return Example.emiTooltip(group, X + 5, Y + 36);
    }
}
