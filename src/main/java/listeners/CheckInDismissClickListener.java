/*
 * Closes a DailyWelfareDialog on click. When logEvent is true, it first logs an exit button click
 * with that dialog's page name.
 */
package listeners;

import kotlin.Pair;

import android.view.View;

import androidx.core.os.BundleKt;

import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.EventReporter;

public final class CheckInDismissClickListener implements View.OnClickListener {
    public final DailyWelfareDialog dialog;
    public final boolean logEvent;

    public CheckInDismissClickListener(boolean logEvent, DailyWelfareDialog dialog) {
        this.logEvent = logEvent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean logEvent = this.logEvent;
        DailyWelfareDialog welfareDialog = this.dialog;
        SplitUtils.checkParameterNotNull(welfareDialog, "this$0");
        if (logEvent) {
            EventReporter.reportButtonClick("退出", BundleKt.bundleOf(new Pair("page_name", "每日签到")));
        }
        // The dialog closes whether or not the event was logged. Allowing state loss lets this run
        // after the host has saved its state.
        welfareDialog.dismissAllowingStateLoss();
    }
}
