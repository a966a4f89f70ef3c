// Stand-in for Minecraft's Screen: the mouse events a screen takes, by their Forge runtime names.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }
}
