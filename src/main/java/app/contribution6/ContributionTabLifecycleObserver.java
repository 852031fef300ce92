/*
 * Reacts only to ON_DESTROY by posting a fresh ContributionEvent on the default EventBus and
 * ignores every other lifecycle event. The stateless INSTANCE can be added to any number of
 * owners.
 */
package app.contribution6;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.event.ContributionEvent;

public final class ContributionTabLifecycleObserver implements LifecycleEventObserver {
    public static final ContributionTabLifecycleObserver INSTANCE = new ContributionTabLifecycleObserver();

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ContributionEvent());
        }
    }
}
