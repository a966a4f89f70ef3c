// Stand-in for JEI's ImmutableRect2i: a rectangle.
package mezz.jei.common.util;

import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;

public record ImmutableRect2i(int x, int y, int width, int height) {
    public boolean contains(double pointX, double pointY) {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }

    public ScreenPosition getScreenPosition() {
        return new ScreenPosition(x, y);
    }

    public ScreenRectangle toScreenRectangle() {
        return new ScreenRectangle(getScreenPosition(), width, height);
    }
}
