/*
 * Observes an owner's lifecycle and builds one record object per event: the ON_CREATE object also
 * carries the stored intent, while ON_DESTROY and every other event each go to their own class
 * with only the event. The objects are not kept, so only their constructors act.
 */
package app.lifecycle2;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleIntentObserver implements LifecycleEventObserver {
    public final String logTag;
    public final Intent intent;

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                new LifecycleEventIntentLog(event, this.intent);
                break;
            case ON_DESTROY:
                new LifecycleEventLog(event);
                break;
            default:
                new LifecycleEventNameLog(event);
                break;
        }
    }

    public LifecycleIntentObserver(String str, Intent intent2) {
        this.logTag = str;
        this.intent = intent2;
    }
}
