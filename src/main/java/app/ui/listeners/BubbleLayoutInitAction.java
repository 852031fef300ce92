/*
 * Styles the bubble and centres its pointer on the bubble's measured width; it is called with the
 * bubble layout and its CompanionViewManager.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function2;

import mobi.renvitec.widget.bubbledialog.BubbleLayout;

import ui.widget.CompanionViewManager;

public final class BubbleLayoutInitAction implements Function2 {
    public static final BubbleLayoutInitAction INSTANCE = new BubbleLayoutInitAction();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BubbleLayout bubbleLayout = (BubbleLayout) obj;
        CompanionViewManager companionViewManager = (CompanionViewManager) obj2;
        bubbleLayout.setColors("#EBF5FF", "#B3D7FF");
        bubbleLayout.setLookPosition((bubbleLayout.getMeasuredWidth() / 2) - (bubbleLayout.getLookWidth() / 2));
        // If the bubble sits left of its parent's origin, the pointer shifts left by that
        // overshoot. For example, width 200, look width 20 and x -15 give position 90 - 15 = 75,
        // and offsetY is set to 15.
        if (bubbleLayout.getX() < 0.0F) {
            int abs = (int) Math.abs(bubbleLayout.getX());
            companionViewManager.offsetY = abs;
            bubbleLayout.setLookPosition(((bubbleLayout.getMeasuredWidth() / 2) - (bubbleLayout.getLookWidth() / 2)) - abs);
        }
        bubbleLayout.invalidate();
        bubbleLayout.postDelayed(bubbleLayout::invalidate, 500L);
        return null;
    }
}
