// Stand-in for JEI's Textures: the scrollbar's textures.
package mezz.jei.common.gui.textures;

import mezz.jei.common.gui.elements.DrawableNineSliceTexture;

public final class Textures {
    /**
     * Solid colour fills stand for JEI's sprite textures.
     */
    private final DrawableNineSliceTexture scrollbarMarker = new DrawableNineSliceTexture(0xFFC6C6C6);
    private final DrawableNineSliceTexture scrollbarBackground = new DrawableNineSliceTexture(0xFF8B8B8B);

    public DrawableNineSliceTexture getScrollbarMarker() {
        return scrollbarMarker;
    }

    public DrawableNineSliceTexture getScrollbarBackground() {
        return scrollbarBackground;
    }
}
