package app.lifecycle2;

import androidx.lifecycle.MutableLiveData;

public class DistinctLiveData<T> extends MutableLiveData<T> {
    public T previousValue;

    public DistinctLiveData() {
    }

    public DistinctLiveData(T t) {
        super(t);
    }

    @Override
    public void j(T t) {
        // A value that is the same reference as, or equal to, what d() returns is ignored. A null
        // value while the current one is null is also ignored.
        if (t != d()) {
            if (t == null || !t.equals(d())) {
                // previousValue changes only when the value actually changes.
                this.previousValue = d();
                super.j(t);
            }
        }
    }

    @Override
    public void l(T t) {
        if (t != d()) {
            if (t == null || !t.equals(d())) {
                this.previousValue = d();
                super.l(t);
            }
        }
    }
}
