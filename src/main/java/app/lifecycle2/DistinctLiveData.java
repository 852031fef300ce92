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
    public void postValue(T t) {
        // A value that is the same reference as, or equal to, getValue() returns is ignored. A null
        // value while the current one is null is also ignored.
        if (t != getValue()) {
            if (t == null || !t.equals(getValue())) {
                // previousValue changes only when the value actually changes.
                this.previousValue = getValue();
                super.postValue(t);
            }
        }
    }

    @Override
    public void setValue(T t) {
        if (t != getValue()) {
            if (t == null || !t.equals(getValue())) {
                this.previousValue = getValue();
                super.setValue(t);
            }
        }
    }
}
