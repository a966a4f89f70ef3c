// Stand-in for JEI's RecipeSlotUnderMouse: a slot and the offset it is drawn at.
package mezz.jei.api.gui.inputs;

import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;

public record RecipeSlotUnderMouse(IRecipeSlotDrawable slot, int offsetX, int offsetY) {
}
