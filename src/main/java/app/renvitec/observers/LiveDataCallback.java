/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so each value the observer
 * receives goes straight to that function. The int passed at construction selects a branch of the
 * switch in onChanged. Every branch makes the same single invoke call, so the type has no effect
 * on what happens. The value is handed on as it arrives, with no cast or null check.
 */
package app.renvitec.observers;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class LiveDataCallback implements Observer {
    /**
     * Any int is accepted: 0 to 28 hit their own case and every other value, negative ones
     * included, falls to default, with the same outcome.
     */
    public final int type;
    /**
     * Invoked once per onChanged call with the observed value exactly as LiveData delivered it, so
     * a null value reaches the function as null.
     */
    public final Function1 callback;

    /**
     * The function comes first and the type second, the reverse of the field order.
     */
    public LiveDataCallback(Function1 function1, int i) {
        this.type = i;
        this.callback = function1;
    }

    // every case forwards the value to the wrapped callback
    @Override
    public final void onChanged(Object obj) {
        // An exception thrown by the callback is not caught here and propagates into the LiveData
        // dispatch that called onChanged.
        switch (this.type) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            case 2:
                this.callback.invoke(obj);
                return;
            case 3:
                this.callback.invoke(obj);
                return;
            case 4:
                this.callback.invoke(obj);
                return;
            case 5:
                this.callback.invoke(obj);
                return;
            case 6:
                this.callback.invoke(obj);
                return;
            case 7:
                this.callback.invoke(obj);
                return;
            case 8:
                this.callback.invoke(obj);
                return;
            case 9:
                this.callback.invoke(obj);
                return;
            case 10:
                this.callback.invoke(obj);
                return;
            case 11:
                this.callback.invoke(obj);
                return;
            case 12:
                this.callback.invoke(obj);
                return;
            case 13:
                this.callback.invoke(obj);
                return;
            case 14:
                this.callback.invoke(obj);
                return;
            case 15:
                this.callback.invoke(obj);
                return;
            case 16:
                this.callback.invoke(obj);
                return;
            case 17:
                this.callback.invoke(obj);
                return;
            case 18:
                this.callback.invoke(obj);
                return;
            case 19:
                this.callback.invoke(obj);
                return;
            case 20:
                this.callback.invoke(obj);
                return;
            case 21:
                this.callback.invoke(obj);
                return;
            case 22:
                this.callback.invoke(obj);
                return;
            case 23:
                this.callback.invoke(obj);
                return;
            case 24:
                this.callback.invoke(obj);
                return;
            case 25:
                this.callback.invoke(obj);
                return;
            case 26:
                this.callback.invoke(obj);
                return;
            case 27:
                this.callback.invoke(obj);
                return;
            case 28:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
