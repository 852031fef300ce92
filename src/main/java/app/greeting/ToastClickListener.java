/*
 * Shared stateless listener that opens the page routed from R.string.biq with the tapped view's
 * context.
 */
package app.greeting;

import android.view.View;

import com.toon.novel.ease.R;

public final class ToastClickListener implements View.OnClickListener {
    public static final ToastClickListener instance = new ToastClickListener();

    public final void onClick(View v) {
        new app.nav.UrlBuilder().setHostFromResource(R.string.biq).open(v.getContext());
    }
}
