/*
 * Adapts a Kotlin one-argument function to a Play Core success listener, passing the task's result
 * straight to it.
 */
package app.module;

import com.google.android.play.core.tasks.OnSuccessListener;

public final class CallbackSuccessListener implements OnSuccessListener {
    public final kotlin.jvm.functions.Function1 callback;

    public CallbackSuccessListener(kotlin.jvm.functions.Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
