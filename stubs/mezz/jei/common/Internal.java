// Stand-in for JEI's Internal: the textures and key mappings JEI's own widgets use.
package mezz.jei.common;

import com.mojang.blaze3d.platform.InputConstants;

import mezz.jei.common.gui.textures.Textures;

/**
 * Filled at class load; JEI's Internal has these only after JEI starts.
 */
public final class Internal {
    private static final Textures TEXTURES = new Textures();
    private static final KeyMappings KEY_MAPPINGS = new KeyMappings();

    public static Textures getTextures() {
        return TEXTURES;
    }

    public static KeyMappings getKeyMappings() {
        return KEY_MAPPINGS;
    }

    public static final class KeyMappings {
        private static final InputConstants.Key LEFT_CLICK = new InputConstants.Key(0);

        public InputConstants.Key getLeftClick() {
            return LEFT_CLICK;
        }
    }
}
