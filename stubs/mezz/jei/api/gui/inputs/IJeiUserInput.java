// Stand-in for JEI's IJeiUserInput: a mouse press (simulated first) or its release.
package mezz.jei.api.gui.inputs;

import com.mojang.blaze3d.platform.InputConstants;

public interface IJeiUserInput {
    boolean is(InputConstants.Key key);

    boolean isSimulate();
}
