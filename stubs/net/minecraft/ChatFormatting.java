// Stand-in for Minecraft's ChatFormatting: the text colours this mod names.
package net.minecraft;

public enum ChatFormatting {
    GRAY, YELLOW
}
