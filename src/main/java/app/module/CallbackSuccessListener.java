package app.module;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Passes the success result unchanged to the wrapped callback's invoke.
 */
public final class CallbackSuccessListener implements OnSuccessListener {
    public final m9.l_2 callback;

    public CallbackSuccessListener(m9.l_2 function1) {
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
