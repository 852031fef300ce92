/*
 * Long-click listener that runs the callback currently held in PushRegistry.initCallback, if there
 * is one. It returns false on both paths, so the long click is never consumed and normal handling
 * goes on.
 */
package app.settings2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import push.PushRegistry;

public final class ReadyLongClick implements View.OnLongClickListener {
    public static final ReadyLongClick instance = new ReadyLongClick();

    @Override
    public final boolean onLongClick(View view) {
        Function0<? extends Unit> function0 = PushRegistry.initCallback.value;
        if (function0 == null) {
            return false;
        }
        function0.invoke();
        return false;
    }
}
