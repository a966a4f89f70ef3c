// Stand-in for JEI's IJeiInputHandler: takes clicks, wheel turns and drags inside its area.
package mezz.jei.api.gui.inputs;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IJeiInputHandler {
    ScreenRectangle getArea();

    boolean handleInput(double mouseX, double mouseY, IJeiUserInput userInput);

    boolean handleMouseScrolled(double mouseX, double mouseY, double scrollDeltaY);

    boolean handleMouseDragged(double mouseX, double mouseY, InputConstants.Key mouseKey, double dragX, double dragY);
}
