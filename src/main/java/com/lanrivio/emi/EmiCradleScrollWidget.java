/*
 * Draws the cradle recipe body inside EMI and handles its input: a row of mob egg slots, three
 * labels, and a tribute grid in a panel that scrolls vertically. Slot widgets are never stored;
 * drawing, getTooltip and mouseClicked each build a fresh SlotWidget from CradleRecipeCategory's
 * placements, so all three must use the same offsets. scrollOffset is the shared state: the wheel,
 * a scrollbar click and a drag write it, while drawing and hit testing read it. A drag starts with
 * a left press on the bar and ends with a left release.
 */
package com.lanrivio.emi;

import com.lanrivio.jei.CradleRecipe;
import com.lanrivio.jei.CradleRecipeCategory;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

import static com.lanrivio.jei.CradleRecipeCategory.ACTIVATION_Y;
import static com.lanrivio.jei.CradleRecipeCategory.COLUMNS;
import static com.lanrivio.jei.CradleRecipeCategory.HEIGHT;
import static com.lanrivio.jei.CradleRecipeCategory.MOB_HEIGHT;
import static com.lanrivio.jei.CradleRecipeCategory.MOB_X;
import static com.lanrivio.jei.CradleRecipeCategory.MOB_Y;
import static com.lanrivio.jei.CradleRecipeCategory.OUTPUT_Y;
import static com.lanrivio.jei.CradleRecipeCategory.SLOT_SIZE;
import static com.lanrivio.jei.CradleRecipeCategory.TRIBUTES_Y;
import static com.lanrivio.jei.CradleRecipeCategory.TRIBUTE_HEIGHT;
import static com.lanrivio.jei.CradleRecipeCategory.TRIBUTE_WIDTH;
import static com.lanrivio.jei.CradleRecipeCategory.TRIBUTE_X;
import static com.lanrivio.jei.CradleRecipeCategory.TRIBUTE_Y;

public final class EmiCradleScrollWidget extends Widget implements EmiScrollableWidget {
    private final EmiRecipe recipe;
    private final CradleRecipe cradleRecipe;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /**
     * Never below TRIBUTE_HEIGHT, so the scroll range contentHeight - TRIBUTE_HEIGHT is never
     * negative and is zero when every tribute fits.
     */
    private final int contentHeight;
    /**
     * Pixels the tribute grid is shifted up; every writer keeps it between 0 and contentHeight -
     * TRIBUTE_HEIGHT.
     */
    private int scrollOffset;
    private boolean draggingScrollbar;
    /**
     * Gap between the thumb top and the pointer at the press, kept during a drag so the thumb does
     * not jump under the cursor.
     */
    private int scrollbarGrabOffset;

    public EmiCradleScrollWidget(EmiRecipe recipe, CradleRecipe cradleRecipe, int x, int y, int width, int height) {
        this.recipe = recipe;
        this.cradleRecipe = cradleRecipe;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.contentHeight = Math.max(TRIBUTE_HEIGHT,
                CradleRecipeCategory.getTributeContentHeight(cradleRecipe.tributes().size()));
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    /**
     * Draws the fixed panel, labels and mob slots first, then the tribute slots shifted by
     * scrollOffset inside the rectangle set below, and the scrollbar last.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        CradleRecipeCategory.drawPanel(guiGraphics, TRIBUTE_X, TRIBUTE_Y, TRIBUTE_WIDTH, TRIBUTE_HEIGHT);
        Font font = Minecraft.m_91087_().f_91062_;
        Component activation = Component.m_237115_("jei.lanrivio.cradle.activation");
        Component output = Component.m_237115_("jei.lanrivio.cradle.output");
        Component tributes = Component.m_237115_("jei.lanrivio.cradle.tributes");
        CradleRecipeCategory.drawCenteredWrappedText(guiGraphics, font, activation, ACTIVATION_Y, 0x404040);
        guiGraphics.m_280614_(font, output, width / 2 - font.m_92852_(output) / 2, OUTPUT_Y, 0x404040, false);
        guiGraphics.m_280614_(font, tributes, width / 2 - font.m_92852_(tributes) / 2, TRIBUTES_Y, 0x404040, false);

        var mobPlacements = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size());
        // Bounded by both counts, so a shorter placement list skips extra mobs instead of
        // throwing.
        for (int index = 0; index < cradleRecipe.mobs().size() && index < mobPlacements.size(); index++) {
            var placement = mobPlacements.get(index);
            new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(index).egg()), MOB_X + placement.x(), MOB_Y + placement.y())
                    .drawBack(true)
                    .recipeContext(recipe)
                    .m_88315_(guiGraphics, mouseX, mouseY, delta);
        }

        // Scissor works in screen coordinates, so offset by the current pose translation
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        // m30 and m31 are the x and y translation of the JOML matrix, rounded to whole pixels.
        int screenX = Math.round(matrix.m30());
        int screenY = Math.round(matrix.m31());
        // The rectangle is inset one pixel from the panel's left, top and bottom edges and 14
        // pixels from its right edge.
        guiGraphics.m_280588_(screenX + TRIBUTE_X + 1, screenY + TRIBUTE_Y + 1, screenX + TRIBUTE_X + TRIBUTE_WIDTH - 14,
                screenY + TRIBUTE_Y + TRIBUTE_HEIGHT - 1);
        var tributePlacements = CradleRecipeCategory.getTributePlacements(cradleRecipe.tributes().size());
        for (int index = 0; index < cradleRecipe.tributes().size() && index < tributePlacements.size(); index++) {
            int slotX = TRIBUTE_X + tributePlacements.get(index).x();
            int slotY = TRIBUTE_Y + tributePlacements.get(index).y() - scrollOffset;
            // Skips slots lying wholly above the panel top or starting below HEIGHT; slots that
            // are only partly visible are still drawn.
            if (slotY + SLOT_SIZE < TRIBUTE_Y || slotY > HEIGHT) {
                continue;
            }
            new SlotWidget(EmiStack.of(cradleRecipe.tributes().get(index).item()), slotX, slotY)
                    .drawBack(true)
                    .recipeContext(recipe)
                    .m_88315_(guiGraphics, mouseX, mouseY, delta);
        }
        guiGraphics.m_280618_();
        drawScrollbar(guiGraphics);
    }

    /**
     * The mob row is tested before the tribute grid, and the tooltip is empty outside both. Each
     * branch takes the stock slot tooltip and adds gray lines: for a mob, a title, a header and
     * its condition text; for a tribute, its modifiers.
     */
    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        int mobIndex = getMobIndex(mouseX, mouseY);
        if (mobIndex >= 0) {
            var placement = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size()).get(mobIndex);
            var tooltip = new ArrayList<>(new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(mobIndex).egg()),
                    MOB_X + placement.x(), MOB_Y + placement.y()).drawBack(true).recipeContext(recipe).getTooltip(mouseX, mouseY));
            tooltip.add(line(Component.m_237115_("jei.lanrivio.cradle.condition.title").m_130940_(ChatFormatting.GRAY)));
            tooltip.add(line(Component.m_237115_("jei.lanrivio.cradle.condition.header").m_130940_(ChatFormatting.GRAY)));
            tooltip.add(line(Component.m_237115_(cradleRecipe.mobs().get(mobIndex).condition().translationKey())
                    .m_130940_(ChatFormatting.GRAY)));
            return tooltip;
        }
        int tributeIndex = getTributeIndex(mouseX, mouseY);
        if (tributeIndex < 0) {
            return List.of();
        }
        var placement = CradleRecipeCategory.getTributePlacements(cradleRecipe.tributes().size()).get(tributeIndex);
        int slotX = TRIBUTE_X + placement.x();
        int slotY = TRIBUTE_Y + placement.y() - scrollOffset;
        var tooltip = new ArrayList<>(new SlotWidget(EmiStack.of(cradleRecipe.tributes().get(tributeIndex).item()),
                slotX, slotY).drawBack(true).recipeContext(recipe).getTooltip(mouseX, mouseY));
        addTributeTooltip(tooltip, cradleRecipe.tributes().get(tributeIndex));
        return tooltip;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // A left click on the bar starts a drag only when there is something to scroll.
        if (button == 0 && contentHeight > TRIBUTE_HEIGHT && isOverScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            // A press on the thumb keeps the pointer's offset within it; a press elsewhere on the
            // track uses half the thumb height, so the next call centres the thumb on the pointer
            // at once.
            scrollbarGrabOffset = mouseY >= scrollbarThumbY() && mouseY < scrollbarThumbY() + scrollbarThumbHeight()
                    ? mouseY - scrollbarThumbY()
                    : scrollbarThumbHeight() / 2;
            updateScrollFromMouse(mouseY);
            return true;
        }
        // Off the bar, the click goes to a fresh slot widget for the mob or tribute under the
        // pointer; with neither, it returns false.
        int mobIndex = getMobIndex(mouseX, mouseY);
        if (mobIndex >= 0) {
            var placement = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size()).get(mobIndex);
            return new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(mobIndex).egg()), MOB_X + placement.x(), MOB_Y + placement.y())
                    .drawBack(true)
                    .recipeContext(recipe)
                    .mouseClicked(mouseX, mouseY, button);
        }
        int tributeIndex = getTributeIndex(mouseX, mouseY);
        if (tributeIndex < 0) {
            return false;
        }
        var placement = CradleRecipeCategory.getTributePlacements(cradleRecipe.tributes().size()).get(tributeIndex);
        int slotX = TRIBUTE_X + placement.x();
        int slotY = TRIBUTE_Y + placement.y() - scrollOffset;
        return new SlotWidget(EmiStack.of(cradleRecipe.tributes().get(tributeIndex).item()), slotX, slotY)
                .drawBack(true)
                .recipeContext(recipe)
                .mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Inside the 146-wide tribute area, each wheel event moves one SLOT_SIZE step against the sign
     * of delta, so a positive delta scrolls toward the top. The event counts as handled there even
     * when nothing can scroll.
     */
    @Override
    public boolean biomancyJei$mouseScrolled(int mouseX, int mouseY, double delta) {
        if (!new Bounds(TRIBUTE_X, TRIBUTE_Y, 146, TRIBUTE_HEIGHT).contains(mouseX, mouseY)) {
            return false;
        }
        if (contentHeight > TRIBUTE_HEIGHT) {
            scrollOffset = clamp(scrollOffset - (int) Math.signum(delta) * SLOT_SIZE, 0,
                    contentHeight - TRIBUTE_HEIGHT);
        }
        return true;
    }

    @Override
    public boolean biomancyJei$mouseDragged(int mouseX, int mouseY, int button, double dragX, double dragY) {
        // Acts only between a left press on the bar and its release, taking the new position from
        // mouseY alone.
        if (draggingScrollbar && button == 0) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean biomancyJei$mouseReleased(int mouseX, int mouseY, int button) {
        // Ends the drag on a left release; any other release reports the event as not handled.
        if (draggingScrollbar && button == 0) {
            draggingScrollbar = false;
            return true;
        }
        return false;
    }

    /**
     * All mob slots share one y band from MOB_Y to MOB_Y + MOB_HEIGHT. Within it, the first
     * placement whose SLOT_SIZE-wide column holds mouseX wins; otherwise the result is -1.
     */
    private int getMobIndex(int mouseX, int mouseY) {
        if (mouseY < MOB_Y || mouseY >= MOB_Y + MOB_HEIGHT) {
            return -1;
        }
        var placements = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size());
        for (int index = 0; index < placements.size(); index++) {
            var placement = placements.get(index);
            int slotX = MOB_X + placement.x();
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Hit testing uses a row-major grid of SLOT_SIZE cells from the panel corner, not
     * getTributePlacements, so the two must lay tributes out alike. Adding scrollOffset maps the
     * pointer into content space: 5 pixels into the third column of the second content row gives
     * row 1, column 2, index COLUMNS + 2.
     */
    private int getTributeIndex(int mouseX, int mouseY) {
        // x stops at 150, short of the scrollbar at 152; the column check below also rejects
        // points past the last column.
        if (mouseX < TRIBUTE_X || mouseX >= 150
                || mouseY < TRIBUTE_Y || mouseY >= HEIGHT) {
            return -1;
        }
        int column = (mouseX - TRIBUTE_X) / SLOT_SIZE;
        if (column >= COLUMNS) {
            return -1;
        }
        int row = (mouseY - TRIBUTE_Y + scrollOffset) / SLOT_SIZE;
        int index = row * COLUMNS + column;
        // Empty cells at the end of the last row give an index past the list, so they return -1.
        return index >= 0 && index < cradleRecipe.tributes().size() ? index : -1;
    }

    /**
     * Always adds the heading, then one line for each non-zero stat in a fixed order: biomass,
     * life energy, success, hostile, anomaly, disease.
     */
    private static void addTributeTooltip(List<ClientTooltipComponent> tooltip,
                                          CradleRecipe.CradleTribute tribute) {
        tooltip.add(line(Component.m_237115_("jei.lanrivio.cradle.tribute.modifiers")
                .m_130940_(ChatFormatting.GRAY)));
        if (tribute.biomass() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.biomass", signed(tribute.biomass()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
        if (tribute.lifeEnergy() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.life_energy", signed(tribute.lifeEnergy()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
        if (tribute.success() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.success", signed(tribute.success()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
        if (tribute.hostile() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.hostile", signed(tribute.hostile()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
        if (tribute.anomaly() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.anomaly", signed(tribute.anomaly()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
        if (tribute.disease() != 0) {
            tooltip.add(line(Component.m_237110_("jei.lanrivio.cradle.tribute.disease", signed(tribute.disease()))
                    .m_130940_(ChatFormatting.GRAY)));
        }
    }

    private static ClientTooltipComponent line(Component component) {
        return ClientTooltipComponent.m_169948_(component.m_7532_());
    }

    /**
     * Positive values get a plus sign: 3 becomes "+3", while -2 stays "-2".
     */
    private static String signed(int value) {
        return value > 0 ? "+" + value : Integer.toString(value);
    }

    /**
     * The outer rectangle, x 152 to 160 and y 87 to 176, matches isOverScrollbar. With nothing to
     * scroll, the inner span from 88 to 175 gets a light full-length thumb; otherwise a darker
     * thumb is drawn at scrollbarThumbY.
     */
    private void drawScrollbar(GuiGraphics guiGraphics) {
        int barX = 152;
        guiGraphics.m_280509_(barX, 87, barX + 8,
                176, 0xFFB5B5B5);
        if (contentHeight <= TRIBUTE_HEIGHT) {
            guiGraphics.m_280509_(barX + 1, 88, barX + 7,
                    175, 0xFFE0E0E0);
            return;
        }
        guiGraphics.m_280509_(barX + 1, scrollbarThumbY(), barX + 7,
                scrollbarThumbY() + scrollbarThumbHeight(), 0xFF8A8A8A);
    }

    private boolean isOverScrollbar(int mouseX, int mouseY) {
        int barX = 152;
        return mouseX >= barX && mouseX < barX + 8
                && mouseY >= 87 && mouseY < 176;
    }

    /**
     * The inner track runs from y 88 to 175, which is 87 pixels.
     */
    private int scrollbarTrackHeight() {
        return 87;
    }

    /**
     * The thumb's length is the visible share of the track, never under 16: when contentHeight is
     * twice TRIBUTE_HEIGHT, 87 / 2 gives 43.
     */
    private int scrollbarThumbHeight() {
        return Math.max(16, TRIBUTE_HEIGHT * scrollbarTrackHeight() / contentHeight);
    }

    /**
     * Maps scrollOffset linearly onto the free track. With a 43-pixel thumb the free span is 44,
     * so offset 0 gives 88 and the full range gives 132, putting the thumb bottom at 175. The
     * Math.max(1, ...) keeps the divisor above zero.
     */
    private int scrollbarThumbY() {
        return 88
                + scrollOffset * (scrollbarTrackHeight() - scrollbarThumbHeight())
                / Math.max(1, contentHeight - TRIBUTE_HEIGHT);
    }

    /**
     * Reverses scrollbarThumbY: the thumb top is the pointer minus the grab offset, clamped to the
     * track, then scaled to the scroll range. With available track 44 and grab offset 0, mouseY
     * 110 gives thumb top 110 and half the range.
     */
    private void updateScrollFromMouse(int mouseY) {
        int trackY = 88;
        int availableTrack = Math.max(1, scrollbarTrackHeight() - scrollbarThumbHeight());
        int thumbTop = clamp(mouseY - scrollbarGrabOffset, trackY, trackY + availableTrack);
        scrollOffset = clamp((thumbTop - trackY) * (contentHeight - TRIBUTE_HEIGHT) / availableTrack, 0,
                contentHeight - TRIBUTE_HEIGHT);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
