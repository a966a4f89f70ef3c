// Stand-in for EMI's RecipeScreen: the shown page of recipes, the field this mod's mixin reads.
package dev.emi.emi.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

public class RecipeScreen extends Screen {
    private List<WidgetGroup> currentPage = new ArrayList<>();
}
