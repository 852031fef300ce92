/*
 * Runs one of four deferred UI actions, chosen by kind, on the single target object given to the
 * constructor. The actions are resuming a web view's timers, showing the keyboard and focusing a
 * publish fragment's text field, detaching a view from its parent, or binding a layout's pending
 * items. The target's runtime type must match the cast in the chosen branch. Each branch
 * null-checks its target by name before using it.
 */
package app.dispatch;

import app.splitinstall.SplitUtils;
import android.view.View;
import android.webkit.WebView;

import ads.video.WebViewHolder;

import app.dialog4.ViewExtensionsKt;
import app.util2.KeyboardUtils;

import community.publish.ImagePublishFragment;

import java.util.List;

import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

import reader2.CartoonContentVerticalFragment;

/**
 * Same pattern as TaskRunnable: kind picks the branch and target must match its cast. Any kind
 * above 4 runs the HomeListScrollItemLayout branch. Kinds 0 and 1 were library-internal lambdas
 * (Room's live-data tracker, an ad SDK) that no app code runs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Only 2, 3 and 4 have their own cases, so every other value,
     * including 0 and 1, falls to the default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                WebViewHolder holder = (WebViewHolder) this.target;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                WebView webView = holder.getWebView();
                // getWebView may return null, in which case nothing is resumed.
                if (webView != null) {
                    webView.resumeTimers();
                    return;
                }
                return;
            case 3:
                ImagePublishFragment fragment = (ImagePublishFragment) this.target;
                int flags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // The keyboard is requested first, then the field is made focusable in touch mode
                // and given focus. All three calls act on the edit text returned by getEditText.
                KeyboardUtils.showKeyboard(fragment.getEditText());
                fragment.getEditText().setFocusableInTouchMode(true);
                fragment.getEditText().requestFocus();
                return;
            case 4:
                View view = (View) this.target;
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(view, "$it");
                ViewExtensionsKt.removeFromParent(view);
                return;
            default:
                HomeListScrollItemLayout homeListScrollItemLayout = (HomeListScrollItemLayout) this.target;
                int defaultFlags = HomeListScrollItemLayout.DEFAULT_FLAGS;
                SplitUtils.checkParameterNotNull(homeListScrollItemLayout, "this$0");
                // Stored items are bound with the pending config at the layout's current measured
                // width. The list is cleared afterwards whether or not it was null, so a second
                // run with no new items does nothing.
                List list = homeListScrollItemLayout.pendingItems;
                if (list != null) {
                    homeListScrollItemLayout.bindItems(list, homeListScrollItemLayout.pendingConfig, homeListScrollItemLayout.getMeasuredWidth());
                }
                homeListScrollItemLayout.pendingItems = null;
                return;
        }
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
