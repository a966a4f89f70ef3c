// Stand-in for JEI's MathUtil: moves a rectangle by a pose matrix.
package mezz.jei.common.util;

import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class MathUtil {
    public static ScreenRectangle transform(ImmutableRect2i rect, Matrix4f matrix) {
        Vector3f topLeft = matrix.transformPosition(new Vector3f(rect.x(), rect.y(), 0));
        Vector3f bottomRight = matrix.transformPosition(new Vector3f(rect.x() + rect.width(), rect.y() + rect.height(), 0));
        return new ScreenRectangle(new ScreenPosition(Math.round(topLeft.x), Math.round(topLeft.y)),
                Math.round(bottomRight.x - topLeft.x), Math.round(bottomRight.y - topLeft.y));
    }
}
