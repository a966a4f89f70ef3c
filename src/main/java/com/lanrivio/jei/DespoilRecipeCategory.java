/*
 * Defines the recipe-viewer category for despoil recipes, registered under one recipe type with a
 * sickle item as its icon. setRecipe places three fixed slots (sickle, book, drop) and then one
 * render-only slot per target. createRecipeExtras relies on that order: it hands every slot after
 * the first three to a scrolling widget drawn inside a framed content panel. The package-level
 * helpers give each target's offset in an eight-column grid and the grid's total height.
 */
package com.lanrivio.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class DespoilRecipeCategory implements IRecipeCategory<DespoilRecipe> {
	public static final RecipeType<DespoilRecipe> RECIPE_TYPE =
			RecipeType.create("lanrivio", "despoil", DespoilRecipe.class);
	/**
	 * The content panel starts at (4, 35) and is 160 by 101, so it ends at x 164 and y 136,
	 * exactly the category's width and height.
	 */
	private static final int WIDTH = 164;
	private static final int HEIGHT = 136;
	private static final int CONTENT_X = 4;
	private static final int CONTENT_Y = 35;
	private static final int CONTENT_WIDTH = 160;
	private static final int CONTENT_HEIGHT = 101;
	/**
	 * Eight columns of 18 pixels take 144 pixels, which fits inside the 160-pixel content width.
	 */
	private static final int TARGET_COLUMNS = 8;
	private static final int SLOT_SIZE = 18;

	private final IDrawable icon;
	private final ItemStack sickle;
	private final ItemStack despoilBook;

	public DespoilRecipeCategory(IGuiHelper guiHelper, ItemStack sickle, ItemStack despoilBook) {
		this.icon = guiHelper.createDrawableItemStack(sickle);
		this.sickle = sickle;
		this.despoilBook = despoilBook;
	}

	@Override
	public RecipeType<DespoilRecipe> getRecipeType() {
		return RECIPE_TYPE;
	}

	@Override
	public Component getTitle() {
		return Component.m_237115_("jei.lanrivio.despoil");
	}

	@Override
	public int getWidth() {
		return WIDTH;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}

	@Override
	public @Nullable IDrawable getIcon() {
		return this.icon;
	}

	@Override
	public @Nullable ResourceLocation getRegistryName(DespoilRecipe recipe) {
		return recipe.id();
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, DespoilRecipe recipe, IFocusGroup focuses) {
		builder.addInputSlot(20, 14)
				.setStandardSlotBackground()
				.addItemStack(this.sickle);
		builder.addInputSlot(50, 14)
				.setStandardSlotBackground()
				.addItemStack(this.despoilBook);
		builder.addOutputSlot(122, 14)
				.setStandardSlotBackground()
				.addItemStack(recipe.drop());
		// Each target slot is created at (0, 0) because its position is left to the scroll widget
		// that receives these slots. These slots must come after the three fixed slots, since
		// createRecipeExtras takes targets from index 3 onward.
		for (ItemStack target : recipe.targets()) {
			builder.addSlot(RecipeIngredientRole.RENDER_ONLY, 0, 0)
					.setStandardSlotBackground()
					.addItemStack(target);
		}
		// Adding the targets as invisible inputs lets a focus on a target item match this recipe
		// as an input. The call is skipped when there are no targets.
		if (!recipe.targets().isEmpty()) {
			builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
					.addItemStacks(recipe.targets());
		}
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, DespoilRecipe recipe, IFocusGroup focuses) {
		// With three or fewer slots the target list is empty. Otherwise the sublist is copied into
		// a new ArrayList, so it no longer depends on the slot list it came from.
		List<IRecipeSlotDrawable> slots = builder.getRecipeSlots().getSlots();
		// The first three slots are sickle, book and drop; the rest are the scrollable targets
		List<IRecipeSlotDrawable> targetSlots = slots.size() <= 3 ? List.of() : new ArrayList<>(slots.subList(3, slots.size()));
		DespoilScrollWidget widget = new DespoilScrollWidget(
				recipe,
				CONTENT_X,
				CONTENT_Y,
				CONTENT_WIDTH,
				CONTENT_HEIGHT,
				targetSlots);
		// The same widget is registered both as the owner of the target slots and as an input
		// handler, so it also receives input events.
		builder.addSlottedWidget(widget, targetSlots);
		builder.addInputHandler(widget);
	}

	@Override
	public void draw(DespoilRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
		Component or = Component.m_237115_("jei.lanrivio.despoil.or");
		guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, or, 44 - Minecraft.m_91087_().f_91062_.m_92852_(or) / 2, 20, 0x404040, false);
		// The panel is drawn after the label, over the same content area that was passed to the
		// scroll widget.
		drawPanel(guiGraphics, CONTENT_X, CONTENT_Y, CONTENT_WIDTH, CONTENT_HEIGHT);
	}

	/**
	 * The column is index mod 8 and the row is index divided by 8. For example, index 10 gives
	 * column 2, row 1, so its offset is (36, 18).
	 */
	static List<SlotPlacement> getTargetPlacements(DespoilRecipe recipe) {
		List<SlotPlacement> placements = new ArrayList<>();
		for (int index = 0; index < recipe.targets().size(); index++) {
			placements.add(new SlotPlacement(
					(index % TARGET_COLUMNS) * SLOT_SIZE,
					(index / TARGET_COLUMNS) * SLOT_SIZE));
		}
		return placements;
	}

	static int getTargetContentHeight(DespoilRecipe recipe) {
		// Uses ceiling division with a minimum of one row. Zero targets give 18 pixels, and nine
		// targets give (9 + 7) / 8 = 2 rows, or 36 pixels.
		int rows = Math.max(1, (recipe.targets().size() + TARGET_COLUMNS - 1) / TARGET_COLUMNS);
		return rows * SLOT_SIZE;
	}

	private static void drawPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
		// The base rectangle is drawn first, so the one-pixel strips that follow land on top of
		// it: the lighter color on the top and left edges, the darker color on the right and
		// bottom edges.
		guiGraphics.m_280509_(x, y, x + width, y + height, 0xFFE3E3E3);
		guiGraphics.m_280509_(x, y, x + width, y + 1, 0xFFF8F8F8);
		guiGraphics.m_280509_(x, y, x + 1, y + height, 0xFFF8F8F8);
		guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF8A8A8A);
		guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF8A8A8A);
	}

	/**
	 * Holds a pixel offset within the target grid.
	 */
	record SlotPlacement(int x, int y) {
	}
}
