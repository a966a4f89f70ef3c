/*
 * Shows the targets of a despoil recipe in EMI as a grid of 8 columns of 18 px slots, clipped to
 * the widget's bounds, with a scrollbar in the rightmost 14 px. The only scroll state is
 * scrollOffset, in pixels. Drawing, tooltips and clicks each rebuild the slot they need from it
 * through slot(), so no slot widgets are kept between calls. Clicks arrive through mouseClicked,
 * while wheel, drag and release arrive through the EmiScrollableWidget methods. A left press on
 * the bar sets draggingScrollbar, later drags move the thumb through updateScrollFromMouse, and a
 * release clears the flag.
 */
package com.lanrivio.emi;

import com.lanrivio.jei.CradleRecipeCategory;
import com.lanrivio.jei.DespoilRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.Widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

import org.joml.Matrix4f;

public final class EmiDespoilScrollWidget extends Widget implements EmiScrollableWidget {
    private static final int COLUMNS = 8;
    private static final int SLOT_SIZE = 18;
    private static final int SCROLLBAR_WIDTH = 14;
    private final EmiRecipe recipe;
    private final DespoilRecipe despoilRecipe;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int contentHeight;
    private int scrollOffset;
    private boolean draggingScrollbar;
    private int scrollbarGrabOffset;

    public EmiDespoilScrollWidget(EmiRecipe recipe, DespoilRecipe despoilRecipe, int x, int y, int width, int height) {
        this.recipe = recipe;
        this.despoilRecipe = despoilRecipe;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Rounds the row count up, so 17 targets give (17 + 7) / 8 = 3 rows, or 54 px. Because
        // contentHeight is never below height, contentHeight - height is never negative, and it
        // serves as the upper clamp bound everywhere below.
        int rows = (despoilRecipe.targets().size() + COLUMNS - 1) / COLUMNS;
        this.contentHeight = Math.max(height, rows * SLOT_SIZE);
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        CradleRecipeCategory.drawPanel(guiGraphics, x, y, width, height);
        // Scissor works in screen coordinates, so offset by the current pose translation
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        int screenX = Math.round(matrix.m30());
        int screenY = Math.round(matrix.m31());
        // The clip starts 1 px inside the panel edge and stops where the 14 px scrollbar column
        // begins, so scrolled slots never cover the bar.
        guiGraphics.m_280588_(screenX + x + 1, screenY + y + 1, screenX + x + width - SCROLLBAR_WIDTH, screenY + y + height - 1);
        for (int index = 0; index < despoilRecipe.targets().size(); index++) {
            SlotWidget slot = slot(index);
            int slotY = slot.getBounds().y();
            // Skips slots lying wholly above or below the view, and the scissor trims those that
            // are only partly visible.
            if (slotY + SLOT_SIZE >= y && slotY <= y + height) {
                slot.m_88315_(guiGraphics, mouseX, mouseY, delta);
            }
        }
        guiGraphics.m_280618_();
        drawScrollbar(guiGraphics);
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        int index = getTargetIndex(mouseX, mouseY);
        return index < 0 ? List.of() : slot(index).getTooltip(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // The bar only reacts while the content overflows. A press on the thumb keeps the
        // pointer's place within it, and a press elsewhere on the track centres the thumb under
        // the pointer, which makes it jump there at once.
        if (button == 0 && contentHeight > height && isOverScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            scrollbarGrabOffset = mouseY >= scrollbarThumbY() && mouseY < scrollbarThumbY() + scrollbarThumbHeight()
                    ? mouseY - scrollbarThumbY()
                    : scrollbarThumbHeight() / 2;
            updateScrollFromMouse(mouseY);
            return true;
        }
        int index = getTargetIndex(mouseX, mouseY);
        return index >= 0 && slot(index).mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean biomancyJei$mouseScrolled(int mouseX, int mouseY, double delta) {
        if (!new Bounds(x, y, width - SCROLLBAR_WIDTH, height).contains(mouseX, mouseY)) {
            return false;
        }
        // Each wheel notch moves exactly one row (18 px) whatever the size of delta, since only
        // its sign is used. A positive delta scrolls toward the top. When nothing overflows, the
        // clamp range is 0 to 0.
        scrollOffset = clamp(scrollOffset - (int) Math.signum(delta) * SLOT_SIZE, 0, contentHeight - height);
        return true;
    }

    @Override
    public boolean biomancyJei$mouseDragged(int mouseX, int mouseY, int button, double dragX, double dragY) {
        // Dragging goes on only after mouseClicked started it on the bar. The pointer is not
        // bounds-checked here, so moving off the widget still scrolls.
        if (draggingScrollbar && button == 0) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean biomancyJei$mouseReleased(int mouseX, int mouseY, int button) {
        if (draggingScrollbar && button == 0) {
            draggingScrollbar = false;
            return true;
        }
        return false;
    }

    /**
     * Places the target by column index % 8 and row index / 8, shifted up by the scroll. For
     * example, index 10 lands at x + 36, y + 18 - scrollOffset.
     */
    private SlotWidget slot(int index) {
        return new SlotWidget(EmiStack.of(despoilRecipe.targets().get(index)),
                x + index % COLUMNS * SLOT_SIZE, y + index / COLUMNS * SLOT_SIZE - scrollOffset)
                .drawBack(true)
                .recipeContext(recipe);
    }

    private int getTargetIndex(int mouseX, int mouseY) {
        // Only the 144 px width of the grid counts, not the scrollbar column.
        if (mouseX < x || mouseX >= x + COLUMNS * SLOT_SIZE || mouseY < y || mouseY >= y + height) {
            return -1;
        }
        // Adds the scroll so that the row counts in content space. With mouseY - y = 10,
        // scrollOffset 18 and mouseX - x = 40, this gives row 28 / 18 = 1 and column 2, so index
        // 10. Empty cells after the last target give -1.
        int index = (mouseY - y + scrollOffset) / SLOT_SIZE * COLUMNS + (mouseX - x) / SLOT_SIZE;
        return index < despoilRecipe.targets().size() ? index : -1;
    }

    private void drawScrollbar(GuiGraphics guiGraphics) {
        int barX = scrollbarX();
        guiGraphics.m_280509_(barX, y + 4, barX + 8, y + height - 4, 0xFFB5B5B5);
        // With nothing to scroll, a lighter fill covers the whole inner track in place of a thumb.
        if (contentHeight <= height) {
            guiGraphics.m_280509_(barX + 1, y + 5, barX + 7, y + height - 5, 0xFFE0E0E0);
            return;
        }
        guiGraphics.m_280509_(barX + 1, scrollbarThumbY(), barX + 7, scrollbarThumbY() + scrollbarThumbHeight(), 0xFF8A8A8A);
    }

    private boolean isOverScrollbar(int mouseX, int mouseY) {
        return mouseX >= scrollbarX() && mouseX < scrollbarX() + 8 && mouseY >= y + 4 && mouseY < y + height - 4;
    }

    private int scrollbarX() {
        return x + width - 12;
    }

    private int scrollbarTrackHeight() {
        return height - 10;
    }

    private int scrollbarThumbHeight() {
        // The thumb is sized by the share of content in view, with at least 16 px. With height 54,
        // track 44 and contentHeight 108, it is 54 * 44 / 108 = 22 px.
        return Math.max(16, height * scrollbarTrackHeight() / contentHeight);
    }

    private int scrollbarThumbY() {
        // Maps an offset of 0 to the track top at y + 5 and the largest offset to the lowest thumb
        // position. The Math.max(1, ...) only matters when nothing overflows, where the offset is
        // 0 anyway.
        return y + 5 + scrollOffset * (scrollbarTrackHeight() - scrollbarThumbHeight()) / Math.max(1, contentHeight - height);
    }

    private void updateScrollFromMouse(int mouseY) {
        int trackY = y + 5;
        // The reverse of scrollbarThumbY. With a 22 px thumb on a 44 px track, 22 px remain for
        // travel. A thumb top 11 px down then gives 11 * 54 / 22 = 27 px of scroll when 54 px are
        // hidden.
        int availableTrack = Math.max(1, scrollbarTrackHeight() - scrollbarThumbHeight());
        int thumbTop = clamp(mouseY - scrollbarGrabOffset, trackY, trackY + availableTrack);
        scrollOffset = clamp((thumbTop - trackY) * (contentHeight - height) / availableTrack, 0, contentHeight - height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
