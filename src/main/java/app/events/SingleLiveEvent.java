/*
 * LiveData that delivers each value it is given only once. setValue raises the pending flag, and
 * each observer registered through observe is wrapped so that the first delivery clears the flag.
 */
package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending;
    
    public SingleLiveEvent() {
        this.pending = new AtomicBoolean(false);
    }
    
    @Override
    public void observe(final LifecycleOwner lifecycleOwner, final Observer<? super T> observer) {
        super.observe(lifecycleOwner, new SingleEventObserver(this, observer));
    }
    
    @Override
    public void setValue(final T t) {
        // The flag is raised before super.setValue dispatches, so a wrapper can see it during that
        // delivery. When several observers are attached, only the first one to run consumes it.
        this.pending.set(true);
        super.setValue(t);
    }
}
