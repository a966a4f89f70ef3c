/*
 * Declares scroll, drag and release callbacks with prefixed names; EmiCradleScrollWidget returns
 * true when it handles the event.
 */
package com.lanrivio.emi;

public interface EmiScrollableWidget {
    boolean biomancyJei$mouseScrolled(int mouseX, int mouseY, double delta);

    boolean biomancyJei$mouseDragged(int mouseX, int mouseY, int button, double dragX, double dragY);

    boolean biomancyJei$mouseReleased(int mouseX, int mouseY, int button);
}
