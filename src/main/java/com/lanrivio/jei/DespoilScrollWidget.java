/*
 * Shows the targets of a despoil recipe in JEI inside a clipped area with a scrollbar, and takes
 * wheel, click and drag input for it as well. The constructor moves the handed slots to the places
 * that DespoilRecipeCategory computes for them. Drawing shifts the pose up by the scroll, and
 * hit-testing adds the same pixels back to the mouse Y, so both agree on where each slot sits.
 * Scroll is kept as scrollOffsetY, a fraction from 0 to 1 of the hidden height. A non-negative
 * dragOriginY marks a scrollbar drag in progress.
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

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.util.Mth;

public final class DespoilScrollWidget implements ISlottedRecipeWidget, IJeiInputHandler {
	private static final int SCROLLBAR_WIDTH = 14;
	private static final int SCROLLBAR_EXTRA_WIDTH = 16;
	private static final int MIN_SCROLL_MARKER_HEIGHT = 14;
	private static final int SLOT_SIZE = 18;
	private final List<IRecipeSlotDrawable> targetSlots;
	private final ImmutableRect2i area;
	private final ImmutableRect2i contentsArea;
	private final ImmutableRect2i scrollbarArea;
	private final DrawableNineSliceTexture scrollbarMarker;
	private final DrawableNineSliceTexture scrollbarBackground;
	private final int contentHeight;
	private double dragOriginY = -1.0D;
	private float scrollOffsetY;

	public DespoilScrollWidget(DespoilRecipe recipe, int x, int y, int width, int height, List<IRecipeSlotDrawable> targetSlots) {
		// The list is copied, but its slot objects are the caller's, so the setPosition calls
		// below move them for the caller too.
		this.targetSlots = new ArrayList<>(targetSlots);
		// Placed at the recipe's origin, so that mouse and slot positions are the category's own
		this.area = new ImmutableRect2i(0, 0, x + width, y + height);
		// The contents stop 16 px short of the right edge, while the scrollbar takes only the last
		// 14 px, which leaves a 2 px gap.
		this.contentsArea = new ImmutableRect2i(x, y, width - SCROLLBAR_EXTRA_WIDTH, height);
		this.scrollbarArea = new ImmutableRect2i(x + width - SCROLLBAR_WIDTH, y, SCROLLBAR_WIDTH, height);
		Textures textures = Internal.getTextures();
		this.scrollbarMarker = textures.getScrollbarMarker();
		this.scrollbarBackground = textures.getScrollbarBackground();
		this.contentHeight = DespoilRecipeCategory.getTargetContentHeight(recipe);
		List<DespoilRecipeCategory.SlotPlacement> placements = DespoilRecipeCategory.getTargetPlacements(recipe);
		// Positions only as many slots as both lists cover. Any extra slots keep whatever position
		// they had.
		for (int index = 0; index < this.targetSlots.size() && index < placements.size(); index++) {
			DespoilRecipeCategory.SlotPlacement placement = placements.get(index);
			this.targetSlots.get(index).setPosition(x + placement.x(), y + placement.y());
		}
	}

	@Override
	public ScreenPosition getPosition() {
		return this.area.getScreenPosition();
	}

	@Override
	public ScreenRectangle getArea() {
		return this.area.toScreenRectangle();
	}

	@Override
	public void drawWidget(GuiGraphics guiGraphics, double mouseX, double mouseY) {
		// The scrollbar is drawn before the scissor is set, so it is never clipped.
		this.scrollbarBackground.draw(guiGraphics, this.scrollbarArea);
		this.scrollbarMarker.draw(guiGraphics, this.getScrollbarMarkerArea());

		PoseStack poseStack = guiGraphics.m_280168_();
		// The scissor works in screen space, so the contents area is first passed through the
		// current pose matrix.
		ScreenRectangle scissorArea = MathUtil.transform(this.contentsArea, poseStack.m_85850_().m_252922_());
		guiGraphics.m_280588_(scissorArea.m_274563_(), scissorArea.m_274449_(), scissorArea.m_274445_(), scissorArea.m_274349_());
		// The translation is pushed and popped around the slots alone, so the later disableScissor
		// call and the caller's pose are unaffected.
		poseStack.m_85836_();
		poseStack.m_85837_(0.0D, -this.getScrollPixels(), 0.0D);
		for (IRecipeSlotDrawable slot : this.targetSlots) {
			slot.draw(guiGraphics);
		}
		poseStack.m_85849_();
		guiGraphics.m_280618_();
	}

	@Override
	public void getTooltip(ITooltipBuilder tooltip, double mouseX, double mouseY) {
		this.getSlotUnderMouse(mouseX, mouseY).ifPresent(slotUnderMouse -> slotUnderMouse.slot().getTooltip(tooltip));
	}

	@Override
	public Optional<RecipeSlotUnderMouse> getSlotUnderMouse(double mouseX, double mouseY) {
		// Mouse positions outside the visible contents never match a slot, even where a scrolled
		// slot would lie.
		if (!this.contentsArea.contains(mouseX, mouseY)) {
			return Optional.empty();
		}
		double adjustedMouseY = mouseY + this.getScrollPixels();
		for (IRecipeSlotDrawable slot : this.targetSlots) {
			if (slot.isMouseOver(mouseX, adjustedMouseY)) {
				// The reported offset includes the scroll, so that JEI's use of this slot lines up
				// with where it was drawn.
				return Optional.of(new RecipeSlotUnderMouse(slot, this.area.x(), this.area.y() - this.getScrollPixels()));
			}
		}
		return Optional.empty();
	}

	@Override
	public boolean handleInput(double mouseX, double mouseY, IJeiUserInput userInput) {
		if (!userInput.is(Internal.getKeyMappings().getLeftClick())) {
			return false;
		}
		if (!userInput.isSimulate()) {
			// A real (non-simulated) left click, which JEI sends on release, ends any drag before
			// anything else is checked.
			this.dragOriginY = -1.0D;
		}
		if (!this.scrollbarArea.contains(mouseX, mouseY) || this.getHiddenAmount() == 0) {
			return false;
		}
		if (userInput.isSimulate()) {
			ImmutableRect2i markerArea = this.getScrollbarMarkerArea();
			if (!markerArea.contains(mouseX, mouseY)) {
				// A press off the marker first centres it on the pointer, and the marker area is
				// then read again so that the drag origin matches its new place.
				this.moveScrollbarTo(mouseY - markerArea.height() / 2.0D);
				markerArea = this.getScrollbarMarkerArea();
			}
			// Stores the pointer's distance below the marker top, which handleMouseDragged
			// subtracts to keep that grip point under the mouse.
			this.dragOriginY = mouseY - markerArea.y();
		}
		return true;
	}

	@Override
	public boolean handleMouseScrolled(double mouseX, double mouseY, double scrollDeltaY) {
		if (!this.contentsArea.contains(mouseX, mouseY)) {
			return false;
		}
		// Divides one 18 px step by contentHeight, with Math.max guarding against zero. The offset
		// is forced to 0 while nothing is hidden.
		float scrollAmount = (float) (scrollDeltaY * SLOT_SIZE / Math.max(this.contentHeight, 1));
		this.scrollOffsetY = this.getHiddenAmount() > 0 ? Mth.m_14036_(this.scrollOffsetY - scrollAmount, 0.0F, 1.0F) : 0.0F;
		return true;
	}

	@Override
	public boolean handleMouseDragged(double mouseX, double mouseY, InputConstants.Key mouseKey, double dragX, double dragY) {
		// Drags count only after handleInput recorded an origin on the scrollbar, and only with
		// key code 0.
		if (this.dragOriginY < 0.0D || mouseKey.m_84873_() != 0) {
			return false;
		}
		this.moveScrollbarTo(mouseY - this.dragOriginY);
		return true;
	}

	private int getHiddenAmount() {
		return Math.max(this.contentHeight - this.contentsArea.height(), 0);
	}

	private int getScrollPixels() {
		// For example, with 54 px hidden and scrollOffsetY 0.5, the scroll is 27 px.
		return Math.round(this.getHiddenAmount() * this.scrollOffsetY);
	}

	private ImmutableRect2i getScrollbarMarkerArea() {
		int totalSpace = this.scrollbarArea.height() - 2;
		int visible = this.contentsArea.height();
		// The marker's share of the track matches the visible share of the content, with a floor
		// of 14 px. A 54 px bar gives a track of 52, and with 54 px visible and 54 hidden the
		// marker is 26 px.
		int markerHeight = Math.max(Math.round(totalSpace * (visible / (float) (visible + this.getHiddenAmount()))), MIN_SCROLL_MARKER_HEIGHT);
		int markerY = this.scrollbarArea.y() + 1 + Math.round((totalSpace - markerHeight) * this.scrollOffsetY);
		return new ImmutableRect2i(this.scrollbarArea.x() + 1, markerY, this.scrollbarArea.width() - 2, markerHeight);
	}

	private void moveScrollbarTo(double topY) {
		// Turns a marker top position into a fraction of the bar height left below the marker,
		// clamped to the range 0 to 1.
		int totalSpace = this.scrollbarArea.height() - this.getScrollbarMarkerArea().height();
		this.scrollOffsetY = totalSpace <= 0 ? 0.0F : Mth.m_14036_((float) ((topY - this.scrollbarArea.y()) / totalSpace), 0.0F, 1.0F);
	}
}
