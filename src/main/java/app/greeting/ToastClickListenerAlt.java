/*
 * Does the same as ToastClickListener, opening the R.string.biq page with the tapped view's
 * context, but through its own shared instance.
 */
package app.greeting;

import android.view.View;

import com.toon.novel.ease.R;

public final class ToastClickListenerAlt implements View.OnClickListener {
    public static final ToastClickListenerAlt instance = new ToastClickListenerAlt();

    public final void onClick(View v) {
        new app.nav.UrlBuilder().setHostFromResource(R.string.biq).open(v.getContext());
    }
}
