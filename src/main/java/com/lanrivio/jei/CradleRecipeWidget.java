/*
 * Lays out, draws and scrolls the mob and tribute slots of one cradle recipe inside JEI, and
 * answers tooltip and slot lookups for them. Mob slots sit in a fixed row. Tribute slots are drawn
 * clipped to a contents area and shifted up by a scroll amount taken from scrollOffsetY, a
 * fraction from 0 to 1 of the hidden content height. The mouse wheel changes that fraction
 * directly; a left click on the scrollbar records dragOriginY, and later drag events move the
 * marker relative to it. Tooltip and slot lookups add the same scroll amount to the mouse y,
 * because tribute slot positions are stored unscrolled.
 */
package com.lanrivio.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.gui.inputs.RecipeSlotUnderMouse;
import mezz.jei.api.gui.widgets.ISlottedRecipeWidget;
import mezz.jei.common.Internal;
import mezz.jei.common.gui.elements.DrawableNineSliceTexture;
import mezz.jei.common.gui.textures.Textures;
import mezz.jei.common.util.ImmutableRect2i;
import mezz.jei.common.util.MathUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class CradleRecipeWidget implements ISlottedRecipeWidget, IJeiInputHandler
{
    /**
     * The scrollbar is 14 wide but 16 is taken from the contents width, leaving a 2 pixel gap.
     * With the category values, the contents span x 4 to 148 and the scrollbar x 150 to 164.
     */
    private static final int SCROLLBAR_WIDTH = 14;
    private static final int SCROLLBAR_EXTRA_WIDTH = 16;
    /**
     * Lower limit for the marker height, however much content is hidden.
     */
    private static final int MIN_SCROLL_MARKER_HEIGHT = 14;
    private final List<IRecipeSlotDrawable> mobSlots;
    private final List<IRecipeSlotDrawable> tributeSlots;
    private final List<CradleRecipe.CradleMob> mobs;
    private final List<CradleRecipe.CradleTribute> tributes;
    private final ImmutableRect2i area;
    private final ImmutableRect2i tributeContentsArea;
    private final ImmutableRect2i scrollbarArea;
    private final DrawableNineSliceTexture scrollbarMarker;
    private final DrawableNineSliceTexture scrollbarBackground;
    /**
     * Height of all tribute rows, from the recipe's tribute count; compared with the contents area
     * height to find how much is hidden.
     */
    private final int contentHeight;
    private final List<CradleRecipeCategory.SlotPlacement> mobPlacements;
    private final List<CradleRecipeCategory.SlotPlacement> tributePlacements;
    /**
     * -1 means no drag is active; otherwise it holds the distance from the marker top to where the
     * drag was grabbed.
     */
    private double dragOriginY = -1.0D;
    /**
     * Scroll position as a fraction of the hidden amount, kept within 0 to 1 by every method that
     * sets it.
     */
    private float scrollOffsetY;

    public CradleRecipeWidget(
            final CradleRecipe recipe,
            final int mobX,
            final int mobY,
            final int mobWidth,
            final int mobHeight,
            final int tributeX,
            final int tributeY,
            final int tributeWidth,
            final int tributeHeight,
            final List<IRecipeSlotDrawable> mobSlots,
            final List<IRecipeSlotDrawable> tributeSlots
    )
    {
        // Copies the slot lists so later changes to the caller's lists do not alter this widget's
        // lists.
        this.mobSlots = new ArrayList<>(mobSlots);
        this.tributeSlots = new ArrayList<>(tributeSlots);
        this.mobs = recipe.mobs();
        this.tributes = recipe.tributes();
        // The widget covers the whole category, so its origin is (0, 0) and slot coordinates need
        // no extra offset.
        this.area = new ImmutableRect2i(0, 0, CradleRecipeCategory.WIDTH, CradleRecipeCategory.HEIGHT);
        this.tributeContentsArea = new ImmutableRect2i(
                tributeX,
                tributeY,
                tributeWidth - SCROLLBAR_EXTRA_WIDTH,
                tributeHeight
        );
        this.scrollbarArea = new ImmutableRect2i(
                tributeX + tributeWidth - SCROLLBAR_WIDTH,
                tributeY,
                SCROLLBAR_WIDTH,
                tributeHeight
        );
        final Textures textures = Internal.getTextures();

        this.scrollbarMarker = textures.getScrollbarMarker();
        this.scrollbarBackground = textures.getScrollbarBackground();
        this.contentHeight = CradleRecipeCategory.getTributeContentHeight(this.tributes.size());
        this.mobPlacements = CradleRecipeCategory.getMobPlacements(this.mobSlots.size());
        this.tributePlacements = CradleRecipeCategory.getTributePlacements(this.tributeSlots.size());

        // Mob slots get their row positions now and again on every draw; tribute slots are only
        // positioned in drawTributeSlots.
        for (int index = 0; index < this.mobSlots.size() && index < this.mobPlacements.size(); index++)
        {
            final CradleRecipeCategory.SlotPlacement placement = this.mobPlacements.get(index);

            this.mobSlots.get(index).setPosition(CradleRecipeCategory.MOB_X + placement.x(), CradleRecipeCategory.MOB_Y + placement.y());
        }
    }

    @Override
    public ScreenPosition getPosition()
    {
        return this.area.getScreenPosition();
    }

    @Override
    public ScreenRectangle getArea()
    {
        return this.area.toScreenRectangle();
    }

    @Override
    public void drawWidget(final GuiGraphics guiGraphics, final double mouseX, final double mouseY)
    {
        for (int index = 0; index < this.mobSlots.size() && index < this.mobPlacements.size(); index++)
        {
            final IRecipeSlotDrawable slot = this.mobSlots.get(index);
            final CradleRecipeCategory.SlotPlacement placement = this.mobPlacements.get(index);

            slot.setPosition(CradleRecipeCategory.MOB_X + placement.x(), CradleRecipeCategory.MOB_Y + placement.y());
            slot.draw(guiGraphics);
        }

        this.scrollbarBackground.draw(guiGraphics, this.scrollbarArea);
        // The marker's position and height are recomputed from scrollOffsetY on every frame.
        this.scrollbarMarker.draw(guiGraphics, this.getScrollbarMarkerArea());

        final PoseStack poseStack = guiGraphics.m_280168_();
        // The contents area is mapped through the current pose matrix, so the clipping region
        // given to the graphics matches where the widget sits on screen.
        final ScreenRectangle scissorArea = MathUtil.transform(this.tributeContentsArea, poseStack.m_85850_().m_252922_());

        guiGraphics.m_280588_(
                scissorArea.m_274563_(),
                scissorArea.m_274449_(),
                scissorArea.m_274445_(),
                scissorArea.m_274349_()
        );
        poseStack.m_85836_();
        // Shifts the tribute slots up by the scrolled pixels between the paired pose stack calls;
        // the positions stored in the slots stay unscrolled.
        poseStack.m_85837_(0.0D, -this.getScrollPixels(), 0.0D);
        this.drawTributeSlots(guiGraphics);
        poseStack.m_85849_();
        guiGraphics.m_280618_();
    }

    @Override
    public void getTooltip(final ITooltipBuilder tooltip, final double mouseX, final double mouseY)
    {
        // Mob slots are checked first with the raw mouse position. The first hit adds the slot's
        // own tooltip plus the mob's condition lines, then stops.
        for (int index = 0; index < this.mobSlots.size(); index++)
        {
            final IRecipeSlotDrawable slot = this.mobSlots.get(index);

            if (slot.isMouseOver(mouseX, mouseY))
            {
                slot.getTooltip(tooltip);

                // Skips the condition lines if there are more mob slots than mobs in the recipe.
                if (index < this.mobs.size())
                {
                    tooltip.add(Component.m_237115_("jei.lanrivio.cradle.condition.title").m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237115_("jei.lanrivio.cradle.condition.header").m_130940_(ChatFormatting.GRAY));
                    tooltip.add(Component.m_237115_(this.mobs.get(index).condition().translationKey()).m_130940_(ChatFormatting.GRAY));
                }

                return;
            }
        }

        // Outside the contents area, tribute slots are clipped away, so a hidden slot under the
        // mouse must not answer.
        if (!this.tributeContentsArea.contains(mouseX, mouseY))
        {
            return;
        }

        // Slots keep unscrolled positions, so the mouse is moved down by the scroll instead. With
        // 11 hidden pixels and scrollOffsetY 1, a mouse at y 90 is tested as 101.
        final double adjustedMouseY = mouseY + this.getScrollPixels();

        for (int index = 0; index < this.tributeSlots.size(); index++)
        {
            final IRecipeSlotDrawable slot = this.tributeSlots.get(index);

            if (slot.isMouseOver(mouseX, adjustedMouseY))
            {
                slot.getTooltip(tooltip);

                if (index < this.tributes.size())
                {
                    addTributeTooltip(tooltip, this.tributes.get(index));
                }

                return;
            }
        }
    }

    @Override
    public Optional<RecipeSlotUnderMouse> getSlotUnderMouse(final double mouseX, final double mouseY)
    {
        for (final IRecipeSlotDrawable slot : this.mobSlots)
        {
            if (slot.isMouseOver(mouseX, mouseY))
            {
                return Optional.of(new RecipeSlotUnderMouse(slot, this.area.x(), this.area.y()));
            }
        }

        if (!this.tributeContentsArea.contains(mouseX, mouseY))
        {
            return Optional.empty();
        }

        final double adjustedMouseY = mouseY + this.getScrollPixels();

        for (final IRecipeSlotDrawable slot : this.tributeSlots)
        {
            if (slot.isMouseOver(mouseX, adjustedMouseY))
            {
                // The reported y offset subtracts the scroll, so the slot's stored position plus
                // the offset gives where it appears on screen.
                return Optional.of(new RecipeSlotUnderMouse(slot, this.area.x(), this.area.y() - this.getScrollPixels()));
            }
        }

        return Optional.empty();
    }

    @Override
    public boolean handleInput(final double mouseX, final double mouseY, final IJeiUserInput userInput)
    {
        // Only the left click key mapping is handled; anything else is passed on.
        if (!userInput.is(Internal.getKeyMappings().getLeftClick()))
        {
            return false;
        }

        // Every non-simulated left click ends a drag, even one outside the scrollbar.
        if (!userInput.isSimulate())
        {
            this.dragOriginY = -1.0D;
        }

        // Clicks outside the scrollbar, or while nothing is hidden, are not consumed.
        if (!this.scrollbarArea.contains(mouseX, mouseY) || this.getHiddenAmount() == 0)
        {
            return false;
        }

        // In the simulated pass, a click off the marker first moves the marker so its centre is at
        // the mouse. The drag origin is then stored relative to the new marker top, so dragging
        // keeps the same grab point.
        if (userInput.isSimulate())
        {
            ImmutableRect2i markerArea = this.getScrollbarMarkerArea();

            if (!markerArea.contains(mouseX, mouseY))
            {
                this.moveScrollbarCenterTo(markerArea, mouseY);
                markerArea = this.getScrollbarMarkerArea();
            }

            this.dragOriginY = mouseY - markerArea.y();
        }

        return true;
    }

    @Override
    public boolean handleMouseScrolled(final double mouseX, final double mouseY, final double scrollDeltaY)
    {
        if (!this.tributeContentsArea.contains(mouseX, mouseY))
        {
            return false;
        }

        if (this.getHiddenAmount() > 0)
        {
            // One wheel step moves by one slot height as a fraction of the content. With 6 rows,
            // contentHeight is 108, and a delta of 1 lowers scrollOffsetY by 18 / 108, about
            // 0.167, towards the top. The max with 1 keeps the divisor positive.
            final float scrollAmount = (float) (scrollDeltaY * CradleRecipeCategory.SLOT_SIZE / Math.max(this.contentHeight, 1));

            this.scrollOffsetY = Mth.m_14036_(this.scrollOffsetY - scrollAmount, 0.0F, 1.0F);
        }
        else
        {
            // With nothing hidden the offset resets to 0, and the wheel event is still consumed
            // inside the area.
            this.scrollOffsetY = 0.0F;
        }

        return true;
    }

    @Override
    public boolean handleMouseDragged(
            final double mouseX,
            final double mouseY,
            final InputConstants.Key mouseKey,
            final double dragX,
            final double dragY
    )
    {
        // Drags only act after handleInput has stored an origin, and only for the key whose
        // m_84873_ value is 0.
        if (this.dragOriginY < 0.0D || mouseKey.m_84873_() != 0)
        {
            return false;
        }

        // The marker top follows the mouse minus the stored grab offset.
        this.moveScrollbarTo(this.getScrollbarMarkerArea(), mouseY - this.dragOriginY);

        return true;
    }

    private void drawTributeSlots(final GuiGraphics guiGraphics)
    {
        // Only slots that have a placement are positioned and drawn. Positions are inside the
        // contents area and ignore the scroll, which drawWidget applies around this call.
        final int slotCount = Math.min(this.tributeSlots.size(), this.tributePlacements.size());

        for (int index = 0; index < slotCount; index++)
        {
            final IRecipeSlotDrawable slot = this.tributeSlots.get(index);
            final CradleRecipeCategory.SlotPlacement placement = this.tributePlacements.get(index);

            slot.setPosition(this.tributeContentsArea.x() + placement.x(), this.tributeContentsArea.y() + placement.y());
            slot.draw(guiGraphics);
        }
    }

    private static void addTributeTooltip(final ITooltipBuilder tooltip, final CradleRecipe.CradleTribute tribute)
    {
        // The header is always added; each modifier line appears only when its value is non-zero,
        // shown with its sign.
        tooltip.add(Component.m_237115_("jei.lanrivio.cradle.tribute.modifiers").m_130940_(ChatFormatting.GRAY));

        if (tribute.biomass() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.biomass", signed(tribute.biomass())).m_130940_(ChatFormatting.GRAY));
        }

        if (tribute.lifeEnergy() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.life_energy", signed(tribute.lifeEnergy())).m_130940_(ChatFormatting.GRAY));
        }

        if (tribute.success() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.success", signed(tribute.success())).m_130940_(ChatFormatting.GRAY));
        }

        if (tribute.hostile() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.hostile", signed(tribute.hostile())).m_130940_(ChatFormatting.GRAY));
        }

        if (tribute.anomaly() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.anomaly", signed(tribute.anomaly())).m_130940_(ChatFormatting.GRAY));
        }

        if (tribute.disease() != 0)
        {
            tooltip.add(Component.m_237110_("jei.lanrivio.cradle.tribute.disease", signed(tribute.disease())).m_130940_(ChatFormatting.GRAY));
        }
    }

    private static String signed(final int value)
    {
        // Positive values get a plus sign, so 3 becomes +3; negative values already carry their
        // minus sign.
        return value > 0 ? "+" + value : Integer.toString(value);
    }

    private int getHiddenAmount()
    {
        // Pixels of tribute content beyond the 97 pixel contents area, or 0 when it fits. Example:
        // 45 tributes make 6 rows, or 108 pixels, so 11 are hidden.
        return Math.max(this.contentHeight - this.tributeContentsArea.height(), 0);
    }

    private int getScrollPixels()
    {
        // Rounded pixel scroll: with 11 hidden and scrollOffsetY 0.5, 5.5 rounds to 6.
        return Math.round(this.getHiddenAmount() * this.scrollOffsetY);
    }

    private int getScrollbarMarkerHeight()
    {
        // The marker takes the visible share of the content from the track, which is inset 1 pixel
        // at each end. With 11 hidden, round(95 × 97 / 108) = 85; the result is never below 14.
        final int totalSpace = this.scrollbarArea.height() - 2;
        final int markerHeight = Math.round(totalSpace * (this.tributeContentsArea.height() / (float) (this.tributeContentsArea.height() + this.getHiddenAmount())));

        return Math.max(markerHeight, MIN_SCROLL_MARKER_HEIGHT);
    }

    private int getScrollbarMarkerY()
    {
        final int markerHeight = this.getScrollbarMarkerHeight();
        // The marker travels over the track space left beyond its own height, starting 1 pixel
        // below the scrollbar top; with an 85 pixel marker that is 10 pixels.
        final int totalSpace = this.scrollbarArea.height() - 2 - markerHeight;

        return this.scrollbarArea.y() + 1 + Math.round(totalSpace * this.scrollOffsetY);
    }

    private ImmutableRect2i getScrollbarMarkerArea()
    {
        // Inset by 1 pixel on the left and right inside the scrollbar.
        return new ImmutableRect2i(
                this.scrollbarArea.x() + 1,
                this.getScrollbarMarkerY(),
                this.scrollbarArea.width() - 2,
                this.getScrollbarMarkerHeight()
        );
    }

    private void moveScrollbarCenterTo(final ImmutableRect2i markerArea, final double centerY)
    {
        // Converts the wanted marker centre into a top edge using the current marker height.
        this.moveScrollbarTo(markerArea, centerY - markerArea.height() / 2.0D);
    }

    private void moveScrollbarTo(final ImmutableRect2i markerArea, final double topY)
    {
        // Maps a marker top, between the scrollbar top and the lowest top that still fits the
        // marker, to an offset from 0 to 1. With scrollbar y 83, height 97 and an 85 pixel marker,
        // a top of 89 gives 6 / 12 = 0.5.
        final int minY = this.scrollbarArea.y();
        final int maxY = this.scrollbarArea.y() + this.scrollbarArea.height() - markerArea.height();
        final int totalSpace = maxY - minY;

        // If the marker fills the whole scrollbar there is no travel, so the offset resets to 0
        // instead of dividing by zero.
        if (totalSpace <= 0)
        {
            this.scrollOffsetY = 0.0F;
            return;
        }

        this.scrollOffsetY = Mth.m_14036_((float) ((topY - minY) / totalSpace), 0.0F, 1.0F);
    }
}
