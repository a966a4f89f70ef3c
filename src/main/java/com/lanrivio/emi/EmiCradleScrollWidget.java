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

public final class EmiCradleScrollWidget extends Widget implements EmiScrollableWidget {
    private final EmiRecipe recipe;
    private final CradleRecipe cradleRecipe;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int contentHeight;
    private int scrollOffset;
    private boolean draggingScrollbar;
    private int scrollbarGrabOffset;

    public EmiCradleScrollWidget(EmiRecipe recipe, CradleRecipe cradleRecipe, int x, int y, int width, int height) {
        this.recipe = recipe;
        this.cradleRecipe = cradleRecipe;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.contentHeight = Math.max(97,
                CradleRecipeCategory.getTributeContentHeight(cradleRecipe.tributes().size()));
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        CradleRecipeCategory.drawPanel(guiGraphics, 4, 83, 160, 97);
        Font font = Minecraft.m_91087_().f_91062_;
        Component activation = Component.m_237115_("jei.lanrivio.cradle.activation");
        Component output = Component.m_237115_("jei.lanrivio.cradle.output");
        Component tributes = Component.m_237115_("jei.lanrivio.cradle.tributes");
        CradleRecipeCategory.drawCenteredWrappedText(guiGraphics, font, activation, 20, 0x404040);
        guiGraphics.m_280614_(font, output, width / 2 - font.m_92852_(output) / 2, 42, 0x404040, false);
        guiGraphics.m_280614_(font, tributes, width / 2 - font.m_92852_(tributes) / 2, 73, 0x404040, false);

        var mobPlacements = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size());
        for (int index = 0; index < cradleRecipe.mobs().size() && index < mobPlacements.size(); index++) {
            var placement = mobPlacements.get(index);
            new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(index).egg()), 4 + placement.x(), 53 + placement.y())
                    .drawBack(true)
                    .recipeContext(recipe)
                    .m_88315_(guiGraphics, mouseX, mouseY, delta);
        }

        // Scissor works in screen coordinates, so offset by the current pose translation
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        int screenX = Math.round(matrix.m30());
        int screenY = Math.round(matrix.m31());
        guiGraphics.m_280588_(screenX + 4 + 1, screenY + 83 + 1, screenX + 4 + 160 - 14,
                screenY + 83 + 97 - 1);
        var tributePlacements = CradleRecipeCategory.getTributePlacements(cradleRecipe.tributes().size());
        for (int index = 0; index < cradleRecipe.tributes().size() && index < tributePlacements.size(); index++) {
            int slotX = 4 + tributePlacements.get(index).x();
            int slotY = 83 + tributePlacements.get(index).y() - scrollOffset;
            if (slotY + 18 < 83 || slotY > 180) {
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

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        int mobIndex = getMobIndex(mouseX, mouseY);
        if (mobIndex >= 0) {
            var placement = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size()).get(mobIndex);
            var tooltip = new ArrayList<>(new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(mobIndex).egg()),
                    4 + placement.x(), 53 + placement.y()).drawBack(true).recipeContext(recipe).getTooltip(mouseX, mouseY));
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
        int slotX = 4 + placement.x();
        int slotY = 83 + placement.y() - scrollOffset;
        var tooltip = new ArrayList<>(new SlotWidget(EmiStack.of(cradleRecipe.tributes().get(tributeIndex).item()),
                slotX, slotY).drawBack(true).recipeContext(recipe).getTooltip(mouseX, mouseY));
        addTributeTooltip(tooltip, cradleRecipe.tributes().get(tributeIndex));
        return tooltip;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        if (button == 0 && contentHeight > 97 && isOverScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            scrollbarGrabOffset = mouseY >= scrollbarThumbY() && mouseY < scrollbarThumbY() + scrollbarThumbHeight()
                    ? mouseY - scrollbarThumbY()
                    : scrollbarThumbHeight() / 2;
            updateScrollFromMouse(mouseY);
            return true;
        }
        int mobIndex = getMobIndex(mouseX, mouseY);
        if (mobIndex >= 0) {
            var placement = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size()).get(mobIndex);
            return new SlotWidget(EmiStack.of(cradleRecipe.mobs().get(mobIndex).egg()), 4 + placement.x(), 53 + placement.y())
                    .drawBack(true)
                    .recipeContext(recipe)
                    .mouseClicked(mouseX, mouseY, button);
        }
        int tributeIndex = getTributeIndex(mouseX, mouseY);
        if (tributeIndex < 0) {
            return false;
        }
        var placement = CradleRecipeCategory.getTributePlacements(cradleRecipe.tributes().size()).get(tributeIndex);
        int slotX = 4 + placement.x();
        int slotY = 83 + placement.y() - scrollOffset;
        return new SlotWidget(EmiStack.of(cradleRecipe.tributes().get(tributeIndex).item()), slotX, slotY)
                .drawBack(true)
                .recipeContext(recipe)
                .mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean biomancyJei$mouseScrolled(int mouseX, int mouseY, double delta) {
        if (!new Bounds(4, 83, 146, 97).contains(mouseX, mouseY)) {
            return false;
        }
        if (contentHeight > 97) {
            scrollOffset = clamp(scrollOffset - (int) Math.signum(delta) * 18, 0,
                    contentHeight - 97);
        }
        return true;
    }

    @Override
    public boolean biomancyJei$mouseDragged(int mouseX, int mouseY, int button, double dragX, double dragY) {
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

    private int getMobIndex(int mouseX, int mouseY) {
        if (mouseY < 53 || mouseY >= 71) {
            return -1;
        }
        var placements = CradleRecipeCategory.getMobPlacements(cradleRecipe.mobs().size());
        for (int index = 0; index < placements.size(); index++) {
            var placement = placements.get(index);
            int slotX = 4 + placement.x();
            if (mouseX >= slotX && mouseX < slotX + 18) {
                return index;
            }
        }
        return -1;
    }

    private int getTributeIndex(int mouseX, int mouseY) {
        if (mouseX < 4 || mouseX >= 150
                || mouseY < 83 || mouseY >= 180) {
            return -1;
        }
        int column = (mouseX - 4) / 18;
        if (column >= 8) {
            return -1;
        }
        int row = (mouseY - 83 + scrollOffset) / 18;
        int index = row * 8 + column;
        return index >= 0 && index < cradleRecipe.tributes().size() ? index : -1;
    }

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

    private static String signed(int value) {
        return value > 0 ? "+" + value : Integer.toString(value);
    }

    private void drawScrollbar(GuiGraphics guiGraphics) {
        int barX = 152;
        guiGraphics.m_280509_(barX, 87, barX + 8,
                176, 0xFFB5B5B5);
        if (contentHeight <= 97) {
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

    private int scrollbarTrackHeight() {
        return 87;
    }

    private int scrollbarThumbHeight() {
        return Math.max(16, 97 * scrollbarTrackHeight() / contentHeight);
    }

    private int scrollbarThumbY() {
        return 88
                + scrollOffset * (scrollbarTrackHeight() - scrollbarThumbHeight())
                / Math.max(1, contentHeight - 97);
    }

    private void updateScrollFromMouse(int mouseY) {
        int trackY = 88;
        int availableTrack = Math.max(1, scrollbarTrackHeight() - scrollbarThumbHeight());
        int thumbTop = clamp(mouseY - scrollbarGrabOffset, trackY, trackY + availableTrack);
        scrollOffset = clamp((thumbTop - trackY) * (contentHeight - 97) / availableTrack, 0,
                contentHeight - 97);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
