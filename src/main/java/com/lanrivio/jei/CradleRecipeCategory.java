/*
 * Describes how JEI shows a cradle recipe. The recipe gets a fixed 164 by 180 area: the cradle
 * input at the top, a centred row of mob egg outputs, and a scrolling panel of tribute inputs.
 * setRecipe creates the slots at the origin in a fixed order. createRecipeExtras relies on that
 * order to split them into mob and tribute slots and hand them to a CradleRecipeWidget, which
 * places, draws and scrolls them. The layout constants and placement helpers are static so that
 * widget can share them, while draw only paints the labels and the panel behind the tributes.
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
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class CradleRecipeCategory implements IRecipeCategory<CradleRecipe>
{
    /**
     * Key that ties this category to CradleRecipe objects under the lanrivio namespace;
     * getRecipeType returns it.
     */
    public static final RecipeType<CradleRecipe> RECIPE_TYPE =
            RecipeType.create("lanrivio", "primordial_cradle", CradleRecipe.class);

    public static final int WIDTH = 164;
    public static final int HEIGHT = 180;
    public static final int ACTIVATION_Y = 20;
    /**
     * Vertical layout derived from HEIGHT: OUTPUT_Y is 42, MOB_Y 53, TRIBUTES_Y 73 and TRIBUTE_Y
     * 83, so the 97 pixel tribute panel ends exactly at the bottom edge of 180.
     */
    public static final int OUTPUT_Y = HEIGHT - 138;
    public static final int MOB_X = 4;
    public static final int MOB_Y = OUTPUT_Y + 11;
    public static final int MOB_WIDTH = 160;
    public static final int MOB_HEIGHT = 18;
    public static final int TRIBUTE_X = MOB_X;
    public static final int TRIBUTES_Y = MOB_Y + 20;
    public static final int TRIBUTE_Y = TRIBUTES_Y + 10;
    public static final int TRIBUTE_WIDTH = 160;
    public static final int TRIBUTE_HEIGHT = 97;
    public static final int SLOT_SIZE = 18;
    /**
     * 160 / 18 truncates to 8 tribute columns, which use 144 pixels of the panel width.
     */
    public static final int COLUMNS = TRIBUTE_WIDTH / SLOT_SIZE;
    private final IDrawable icon;
    private final ItemStack cradle;

    public CradleRecipeCategory(final IGuiHelper guiHelper, final ItemStack cradle)
    {
        // The same cradle stack serves as the category icon and as the visible first input slot of
        // every recipe.
        this.icon = guiHelper.createDrawableItemStack(cradle);
        this.cradle = cradle;
    }

    @Override
    public RecipeType<CradleRecipe> getRecipeType()
    {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle()
    {
        return Component.m_237115_("jei.lanrivio.cradle");
    }

    @Override
    public int getWidth()
    {
        return WIDTH;
    }

    @Override
    public int getHeight()
    {
        return HEIGHT;
    }

    @Nullable
    @Override
    public IDrawable getIcon()
    {
        return this.icon;
    }

    /**
     * Overrides a JEI method marked for removal, hence the suppression; the recipe's own id is
     * returned.
     */
    @Nullable
    @Override
    @SuppressWarnings("removal")
    public ResourceLocation getRegistryName(final CradleRecipe recipe)
    {
        return recipe.id();
    }

    @Override
    public void setRecipe(final IRecipeLayoutBuilder builder, final CradleRecipe recipe, final IFocusGroup focuses)
    {
        // The cradle must be the first slot added, because createRecipeExtras takes slot 0 as the
        // cradle and counts mob and tribute slots from index 1.
        builder.addInputSlot(74, 2)
               .setStandardSlotBackground()
               .addItemStack(this.cradle);

        for (final CradleRecipe.CradleMob mob : recipe.mobs())
        {
            // Mob and tribute slots start at the origin; CradleRecipeWidget moves them to their
            // real positions.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 0, 0)
                   .setStandardSlotBackground()
                   .addItemStack(mob.egg());
        }

        for (final CradleRecipe.CradleTribute tribute : recipe.tributes())
        {
            builder.addSlot(RecipeIngredientRole.INPUT, 0, 0)
                   .setStandardSlotBackground()
                   .addItemStack(tribute.item());
        }

        // Invisible ingredients register the recipe's cradle, eggs and tribute items for JEI
        // lookups without drawing anything extra.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
               .addItemStack(recipe.cradle());
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
               .addItemStacks(recipe.mobs().stream().map(CradleRecipe.CradleMob::egg).toList());
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
               .addItemStacks(recipe.tributes().stream().map(CradleRecipe.CradleTribute::item).toList());
    }

    @Override
    public void createRecipeExtras(final IRecipeExtrasBuilder builder, final CradleRecipe recipe, final IFocusGroup focuses)
    {
        final List<IRecipeSlotDrawable> slots = builder.getRecipeSlots().getSlots();
        // Slot 0 is the cradle input; mob slots follow, then tribute slots.
        final int mobStart = 1;
        // Clamping to slots.size() keeps both subList calls in bounds if fewer slots exist than
        // the recipe lists. For 3 mobs and 5 tributes, mob slots are indices 1 to 3 and tribute
        // slots 4 to 8.
        final int mobEnd = Math.min(mobStart + recipe.mobs().size(), slots.size());
        final int tributeEnd = Math.min(mobEnd + recipe.tributes().size(), slots.size());
        final List<IRecipeSlotDrawable> mobSlots = new ArrayList<>(slots.subList(mobStart, mobEnd));
        final List<IRecipeSlotDrawable> tributeSlots = new ArrayList<>(slots.subList(mobEnd, tributeEnd));
        final CradleRecipeWidget widget = new CradleRecipeWidget(
                recipe,
                MOB_X,
                MOB_Y,
                MOB_WIDTH,
                MOB_HEIGHT,
                TRIBUTE_X,
                TRIBUTE_Y,
                TRIBUTE_WIDTH,
                TRIBUTE_HEIGHT,
                mobSlots,
                tributeSlots
        );
        final List<IRecipeSlotDrawable> widgetSlots = new ArrayList<>(mobSlots);

        widgetSlots.addAll(tributeSlots);
        // Mob slots come first in the list given to the widget. The same widget is also registered
        // as input handler so it receives clicks, drags and wheel scrolling.
        builder.addSlottedWidget(widget, widgetSlots);
        builder.addInputHandler(widget);
    }

    @Override
    public void draw(
            final CradleRecipe recipe,
            final IRecipeSlotsView recipeSlotsView,
            final GuiGraphics guiGraphics,
            final double mouseX,
            final double mouseY
    )
    {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Component activation = Component.m_237115_("jei.lanrivio.cradle.activation");
        final Component output = Component.m_237115_("jei.lanrivio.cradle.output");
        final Component tributes = Component.m_237115_("jei.lanrivio.cradle.tributes");

        // Labels from top to bottom: the activation text may wrap over several lines from y 20,
        // the output label sits at 42 and the tributes label at 73. Each x is WIDTH / 2 minus half
        // the value the font returns for the text.
        drawCenteredWrappedText(guiGraphics, minecraft.f_91062_, activation, ACTIVATION_Y, 0x404040);
        guiGraphics.m_280614_(
                minecraft.f_91062_,
                output,
                WIDTH / 2 - minecraft.f_91062_.m_92852_(output) / 2,
                OUTPUT_Y,
                0x404040,
                false
        );
        guiGraphics.m_280614_(
                minecraft.f_91062_,
                tributes,
                WIDTH / 2 - minecraft.f_91062_.m_92852_(tributes) / 2,
                TRIBUTES_Y,
                0x404040,
                false
        );
        // Panel behind the tribute slots and the scrollbar, covering the same rectangle the widget
        // uses for them.
        drawPanel(guiGraphics, TRIBUTE_X, TRIBUTE_Y, TRIBUTE_WIDTH, TRIBUTE_HEIGHT);
    }

    public static List<SlotPlacement> getMobPlacements(final int count)
    {
        final List<SlotPlacement> placements = new ArrayList<>();
        // Centres the row within MOB_WIDTH. For 3 mobs, (160 - 54) / 2 = 53 gives x 53, 71 and 89.
        // From 9 mobs on, the row is wider than 160 and starts at 0 instead of going negative.
        final int startX = Math.max(0, (MOB_WIDTH - count * SLOT_SIZE) / 2);

        for (int index = 0; index < count; index++)
        {
            placements.add(new SlotPlacement(startX + index * SLOT_SIZE, 0));
        }

        return placements;
    }

    public static List<SlotPlacement> getTributePlacements(final int count)
    {
        final List<SlotPlacement> placements = new ArrayList<>();

        for (int index = 0; index < count; index++)
        {
            // Fills rows left to right, COLUMNS slots each; index 10 lands in column 2 of row 1 at
            // (36, 18). Positions are relative to the contents area's origin.
            placements.add(new SlotPlacement((index % COLUMNS) * SLOT_SIZE, (index / COLUMNS) * SLOT_SIZE));
        }

        return placements;
    }

    public static int getTributeContentHeight(final int count)
    {
        // Ceiling division with at least one row: 0 tributes give 18, 8 give 18 and 9 give 36.
        final int rows = Math.max(1, (count + COLUMNS - 1) / COLUMNS);

        return rows * SLOT_SIZE;
    }

    public static void drawPanel(final GuiGraphics guiGraphics, final int x, final int y, final int width, final int height)
    {
        // A light 1 pixel edge on the top and left and a dark one on the right and bottom are
        // drawn after the base fill, in that order, so the dark edges are painted last where they
        // meet the light ones.
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xffe3e3e3);
        guiGraphics.m_280509_(x, y, x + width, y + 1, 0xfff8f8f8);
        guiGraphics.m_280509_(x, y, x + 1, y + height, 0xfff8f8f8);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0xff8a8a8a);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0xff8a8a8a);
    }

    public static void drawCenteredWrappedText(
            final GuiGraphics guiGraphics,
            final Font font,
            final Component text,
            int y,
            final int color
    )
    {
        // Each line the font returns for a width of WIDTH - 4 is centred and placed 10 pixels
        // below the previous one; y is a local copy, so the caller's value is unchanged.
        for (final FormattedCharSequence line : font.m_92923_(text, WIDTH - 4))
        {
            guiGraphics.m_280649_(font, line, WIDTH / 2 - font.m_92724_(line) / 2, y, color, false);
            y += 10;
        }
    }

    /**
     * Offset of one slot from its area's origin, as produced by the placement helpers.
     */
    public record SlotPlacement(int x, int y)
    {
    }
}
