/*
 * Ties the opacity of the author check-in page's navigation background to how far its scroll view
 * has scrolled, updating on every scroll change.
 */
package app.listeners;

import app.splitinstall.SplitUtils;
import android.view.ViewTreeObserver;

import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;

public final class CheckInScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AuthorCheckInActivity activity;

    public CheckInScrollListener(AuthorCheckInActivity authorCheckInActivity) {
        this.activity = authorCheckInActivity;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        AuthorCheckInActivity authorCheckInActivity = this.activity;
        int tab = AuthorCheckInActivity.INITIAL_TAB;
        SplitUtils.checkParameterNotNull(authorCheckInActivity, "this$0");
        // The first 500 pixels of scroll map linearly onto 0 to 1 and anything beyond is clamped;
        // e.g. scrollY 250 gives 0.5, so alpha becomes 127 after the int cast, and scrollY 800
        // gives 255.
        float progress = androidx.core.math.MathUtils.clamp(authorCheckInActivity.getBinding().checkInScrollView.getScrollY() / 500.0f, 0.0f, 1.0f);
        authorCheckInActivity.getBinding().checkInNav.getBackground().setAlpha((int) (progress * 255.0f));
    }
}
