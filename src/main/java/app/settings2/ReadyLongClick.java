package app.settings2;

import android.view.View;

import push.PushRegistry;

public final class ReadyLongClick implements View.OnLongClickListener {
    public static final ReadyLongClick instance = new ReadyLongClick();

    @Override
    public final boolean onLongClick(View view) {
        int marker = ReaderViewModel.marker;
        // Runs the registered push init callback if set; returns false either way, so the long
        // click is not consumed.
        m9.a_2 function0 = (m9.a_2) PushRegistry.initCallback.callback;
        if (function0 == null) {
            return false;
        }
        function0.invoke();
        return false;
    }
}
