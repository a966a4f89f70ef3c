// Stand-in for JEI's recipe layout: lays out one recipe through its category, then draws it and hands it the mouse as JEI's recipe screen does.
package mezz.jei.library.gui.recipes;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.ISlottedRecipeWidget;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class RecipeLayout<T> implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotsView {
    private static final InputConstants.Key LEFT_BUTTON = new InputConstants.Key(0);
    private final List<RecipeSlot> slots = new ArrayList<>();
    public final Map<RecipeIngredientRole, List<ItemStack>> invisibleIngredients = new EnumMap<>(RecipeIngredientRole.class);
    private final List<ISlottedRecipeWidget> widgets = new ArrayList<>();
    private final List<IRecipeSlotDrawable> widgetSlots = new ArrayList<>();
    private final List<IJeiInputHandler> inputHandlers = new ArrayList<>();
    private final IRecipeCategory<T> category;
    private final T recipe;

    private RecipeLayout(IRecipeCategory<T> category, T recipe) {
        this.category = category;
        this.recipe = recipe;
    }

    public static <T> RecipeLayout<T> create(IRecipeCategory<T> category, T recipe) {
        RecipeLayout<T> layout = new RecipeLayout<>(category, recipe);
        // Passes null focuses, whereas JEI hands the category a focus group that is not null.
        category.setRecipe(layout, recipe, null);
        category.createRecipeExtras(layout, recipe, null);
        return layout;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        RecipeSlot slot = new RecipeSlot(x, y, new ArrayList<>());
        slots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        return new RecipeSlot(0, 0, invisibleIngredients.computeIfAbsent(role, key -> new ArrayList<>()));
    }

    @Override
    public IRecipeSlotsView getRecipeSlots() {
        return this;
    }

    @Override
    public List<IRecipeSlotDrawable> getSlots() {
        return List.copyOf(slots);
    }

    @Override
    public void addSlottedWidget(ISlottedRecipeWidget widget, List<IRecipeSlotDrawable> handedSlots) {
        widgets.add(widget);
        widgetSlots.addAll(handedSlots);
    }

    @Override
    public void addInputHandler(IJeiInputHandler inputHandler) {
        inputHandlers.add(inputHandler);
    }

    public void draw(GuiGraphics guiGraphics, double mouseX, double mouseY) {
        category.draw(recipe, this, guiGraphics, mouseX, mouseY);
        plainSlots().forEach(slot -> slot.draw(guiGraphics));
        PoseStack pose = guiGraphics.m_280168_();
        for (ISlottedRecipeWidget widget : widgets) {
            ScreenPosition position = widget.getPosition();
            pose.m_85836_();
            pose.m_85837_(position.x(), position.y(), 0);
            widget.drawWidget(guiGraphics, mouseX - position.x(), mouseY - position.y());
            pose.m_85849_();
        }
    }

    public List<String> getTooltip(double mouseX, double mouseY) {
        List<Component> lines = new ArrayList<>();
        for (ISlottedRecipeWidget widget : widgets) {
            ScreenPosition position = widget.getPosition();
            widget.getTooltip(lines::add, mouseX - position.x(), mouseY - position.y());
        }
        plainSlots().filter(slot -> slot.isMouseOver(mouseX, mouseY)).forEach(slot -> slot.getTooltip(lines::add));
        return lines.stream().map(Component::getString).toList();
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return inputHandlers.stream().anyMatch(handler -> contains(handler.getArea(), mouseX, mouseY)
                && handler.handleMouseScrolled(mouseX, mouseY, delta));
    }

    /** A left click: JEI first simulates it on the press, then handles it for real on the release. */
    public boolean mouseClicked(double mouseX, double mouseY, boolean released) {
        IJeiUserInput input = new IJeiUserInput() {
            @Override
            public boolean is(InputConstants.Key key) {
                return key.m_84873_() == LEFT_BUTTON.m_84873_();
            }

            @Override
            public boolean isSimulate() {
                return !released;
            }
        };
        return inputHandlers.stream().anyMatch(handler -> contains(handler.getArea(), mouseX, mouseY)
                && handler.handleInput(mouseX, mouseY, input));
    }

    public boolean mouseDragged(double mouseX, double mouseY, double dragX, double dragY) {
        // Always reports the left button, whatever button is held. JEI passes the key that is
        // actually being dragged.
        return inputHandlers.stream().anyMatch(handler -> handler.handleMouseDragged(mouseX, mouseY, LEFT_BUTTON, dragX, dragY));
    }

    /** The slots no widget took: the layout draws them and shows their tooltips itself. */
    private Stream<RecipeSlot> plainSlots() {
        return slots.stream().filter(slot -> !widgetSlots.contains(slot));
    }

    private static boolean contains(ScreenRectangle area, double x, double y) {
        return x >= area.m_274563_() && x < area.m_274445_() && y >= area.m_274449_() && y < area.m_274349_();
    }
}
