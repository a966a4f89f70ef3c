// Stand-in for EMI's WidgetGroup: one recipe's widgets and its place on the recipe screen.
package dev.emi.emi.screen;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

public class WidgetGroup implements WidgetHolder {
    public final List<Widget> widgets = new ArrayList<>();
    private final int x;
    private final int y;

    public WidgetGroup(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    @Override
    public <T extends Widget> T add(T widget) {
        widgets.add(widget);
        return widget;
    }
}
