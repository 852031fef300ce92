/*
 * Serves two unrelated roles, chosen by what the caller puts in target. As a dialog button
 * listener it casts target to DraftEditActions, checks it is not null and sets the editor's
 * closeSignal to true. As a ListenerSet event it casts target to an EventTime and passes value to
 * onTimelineChanged as the reason. Building it for one role and using the other throws
 * ClassCastException.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.dialog2.BaseDialogBuilder;
import app.splitinstall.SplitUtils;
import callbacks.DraftEditActions;

public final class DialogConfirmListener implements ListenerSet.Event, BaseDialogBuilder.ButtonClickListener {

    public final Object target;

    public final int value;

    public DialogConfirmListener(Object target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        DraftEditActions owner = (DraftEditActions) target;
        SplitUtils.checkParameterNotNull(owner, "this$0");
        owner.getEditor().closeSignal.setValue(Boolean.TRUE);
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
        int type = value;
        ((AnalyticsListener) obj).onTimelineChanged(eventTime, type);
    }
}
