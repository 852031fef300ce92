/*
 * As a ListenerSet event it forwards the stored event time and value to onRepeatModeChanged. As an
 * Observable source it checks that target, cast to TabPageState, is not null and then completes.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.discover.TabPageState;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.splitinstall.SplitUtils;

public final class RepeatModeEvent implements ListenerSet.Event, ObservableOnSubscribe {

    public final Object target;

    public final int value;

    public RepeatModeEvent(Object target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        SplitUtils.checkParameterNotNull((TabPageState) this.target, "this$0");
        // No onNext precedes completion, so subscribers always see an empty stream.
        emitter.onComplete();
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        int repeatMode = this.value;
        ((AnalyticsListener) obj).onRepeatModeChanged(eventTime, repeatMode);
    }
}
