/*
 * Closes a WelfareGetCouponsDialogFragment on click, and first logs an exit button click when
 * logEvent is true. This is like ActionClickListener action 0, except that logging is optional and
 * the page name differs.
 */
package listeners;

import kotlin.Pair;

import android.view.View;

import androidx.core.os.BundleKt;

import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.EventReporter;

public final class LogDismissClickListener implements View.OnClickListener {
    public final WelfareGetCouponsDialogFragment dialog;
    public final boolean logEvent;

    public LogDismissClickListener(boolean logEvent, WelfareGetCouponsDialogFragment dialog) {
        this.logEvent = logEvent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean logEvent = this.logEvent;
        WelfareGetCouponsDialogFragment fragment = this.dialog;
        int style = WelfareGetCouponsDialogFragment.STYLE_NORMAL;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        if (logEvent) {
            EventReporter.reportButtonClick("退出", BundleKt.bundleOf(new Pair("page_name", "准点宝箱")));
        }
        // The dialog closes whether or not the event was logged, and this also works after state
        // is saved.
        fragment.dismissAllowingStateLoss();
    }
}
