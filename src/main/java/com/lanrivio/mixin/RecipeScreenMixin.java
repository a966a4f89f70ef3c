/*
 * Injects at the head of EMI recipe screen's mouse-wheel, drag and release methods, which carry
 * their Forge runtime names m_6050_, m_7979_ and m_6348_. Each wraps its event in a lambda for
 * biomancyJei$handOn. That method walks the shown widget groups and, when a widget accepts the
 * event, sets the return value to true, which cancels the screen's own handling. When no widget
 * accepts it, the screen's method runs as usual.
 */
package com.lanrivio.mixin;

import com.lanrivio.emi.EmiScrollableWidget;

import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.screen.RecipeScreen;
import dev.emi.emi.screen.WidgetGroup;

import java.util.List;
import java.util.function.BiPredicate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** EMI hands its widgets clicks only: hands wheel, drag and release to the shown widgets that scroll. */
@Mixin(value = RecipeScreen.class, remap = false)
public abstract class RecipeScreenMixin {
    /**
     * The widget groups of the recipes on the shown page.
     */
    @Shadow
    private List<WidgetGroup> currentPage;

    @Inject(method = "m_6050_", at = @At("HEAD"), cancellable = true)
    private void biomancyJei$mouseScrolled(double mouseX, double mouseY, double delta, CallbackInfoReturnable<Boolean> cir) {
        biomancyJei$handOn(mouseX, mouseY, cir, (widget, at) -> widget.biomancyJei$mouseScrolled(at[0], at[1], delta));
    }

    @Inject(method = "m_7979_", at = @At("HEAD"), cancellable = true)
    private void biomancyJei$mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        biomancyJei$handOn(mouseX, mouseY, cir, (widget, at) -> widget.biomancyJei$mouseDragged(at[0], at[1], button, dragX, dragY));
    }

    @Inject(method = "m_6348_", at = @At("HEAD"), cancellable = true)
    private void biomancyJei$mouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        biomancyJei$handOn(mouseX, mouseY, cir, (widget, at) -> widget.biomancyJei$mouseReleased(at[0], at[1], button));
    }

    /** Offers the event to each scrollable widget with the mouse relative to its group; the first that takes it ends the event. */
    private void biomancyJei$handOn(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir, BiPredicate<EmiScrollableWidget, int[]> event) {
        for (WidgetGroup group : currentPage) {
            // The mouse is truncated to int and made relative to the group, which is the frame the
            // widgets' own bounds use.
            int[] at = {(int) mouseX - group.x(), (int) mouseY - group.y()};
            for (Widget widget : group.widgets) {
                if (widget instanceof EmiScrollableWidget scrollable && event.test(scrollable, at)) {
                    // Setting a return value on this cancellable head injection skips the rest of
                    // the original method.
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }
}
