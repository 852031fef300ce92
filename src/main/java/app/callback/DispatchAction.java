package app.callback;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.splitinstall.SplitUtils;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import io.reactivex.functions.Action;
import app.jsbridge2.JsCallback;
import app.level.UserLevelInfo;
import app.nav.Router;
import app.recorder.RecordTask;

/**
 * Each method casts target and payload to the types its interface needs, so an instance only works
 * for the callback its constructor arguments were built for. Any other method throws
 * ClassCastException.
 */
public final class DispatchAction implements SynchronizationGuard.CriticalSection, ListenerSet.Event, Action, BaseDialogBuilder.ButtonClickListener {
    public final Object target;
    public final Object payload;

    public DispatchAction(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.target;
        Iterable events = (Iterable) this.payload;
        // The guard calls this as a critical section. It marks the given events as sent in the
        // store and returns null because no result is needed.
        uploader.eventStore.recordSuccess(events);
        return null;
    }

    @Override
    public void onClick(Dialog dialog, View which) {
        FragmentActivity context = (FragmentActivity) this.target;
        UserLevelInfo.HelpInfo helpInfo = (UserLevelInfo.HelpInfo) this.payload;
        InfoDialog infoDialog = (InfoDialog) dialog;
        SplitUtils.checkParameterNotNull(context, "$this_apply");
        SplitUtils.checkParameterNotNull(helpInfo, "$it");
        // The null checks throw before navigation, so the URL opens only when both the context and
        // the help info are present.
        Router.openUrl(context, helpInfo.clickUrl);
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        String decoderName = (String) this.payload;
        ((AnalyticsListener) listener).onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void run() {
        JsCallback callback = (JsCallback) this.target;
        RecordTask task = (RecordTask) this.payload;
        SplitUtils.checkParameterNotNull(callback, "$callback");
        SplitUtils.checkParameterNotNull(task, "$it");
        // The task goes to the JS callback only after both values pass their null checks.
        callback.send(task);
    }
}
