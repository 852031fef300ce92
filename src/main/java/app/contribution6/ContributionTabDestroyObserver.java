/*
 * Lifecycle observer that posts a new ContributionEvent on the default EventBus when its owner
 * reaches ON_DESTROY and ignores all other events. The shared INSTANCE keeps no state, so it can
 * observe several owners.
 */
package app.contribution6;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.event.ContributionEvent;

public final class ContributionTabDestroyObserver implements LifecycleEventObserver {
    public static final ContributionTabDestroyObserver INSTANCE = new ContributionTabDestroyObserver();

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ContributionEvent());
        }
    }
}
