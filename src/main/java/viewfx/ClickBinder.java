package viewfx;

import android.view.View;

/** Sets one click listener on each view bound to it. */
public class ClickBinder {
    public void bind(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
