// Stand-in for JEI's views of a recipe's slots (IRecipeSlotsView and IRecipeSlotDrawablesView in one).
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotDrawable> getSlots();
}
