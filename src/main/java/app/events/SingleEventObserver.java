package app.events;

import androidx.lifecycle.Observer;

/**
 * Because the pending flag is cleared atomically, each set value reaches at most one of the
 * wrapped observers, even when several are registered.
 */
public final class SingleEventObserver implements Observer {
    public final Observer observer;
    public final SingleLiveEvent owner;
    
    public SingleEventObserver(final SingleLiveEvent owner, final Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }
    
    // Forwards a change only if a value was set since the last delivery.
    @Override
    public final void onChanged(final Object o) {
        final SingleLiveEvent owner = this.owner;
        final Observer observer = this.observer;
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(o);
        }
    }
}
