/*
 * Runs as the tip bubble's dismiss action: it stores the flag that UserTagAdapter checks before
 * showing the tip, then releases the manager passed as the second argument.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function2;
import app.util2.PrefsUtil;

import ui.widget.CompanionViewManager;

public final class AuthBubbleAction implements Function2 {
    public static final AuthBubbleAction INSTANCE = new AuthBubbleAction();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrefsUtil.putBoolean("author_authentication_clicked", true);
        ((CompanionViewManager) obj2).release();
        return null;
    }
}
