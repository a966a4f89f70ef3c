// Stand-in for Minecraft's ScreenRectangle: a rectangle on screen.
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(ScreenPosition position, int width, int height) {
    public int m_274563_() {
        return position.x();
    }

    public int m_274449_() {
        return position.y();
    }

    public int m_274445_() {
        return position.x() + width;
    }

    public int m_274349_() {
        return position.y() + height;
    }
}
