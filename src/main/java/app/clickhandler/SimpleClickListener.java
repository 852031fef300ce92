/*
 * Opens the genre list for kind 0. Any other kind builds a URL from a string resource and hands it
 * to the URL router with the clicked view's context.
 */
package app.clickhandler;

import android.view.View;

import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

public final class SimpleClickListener implements View.OnClickListener {
    /**
     * Shared instances: with kind as the only field, one can be attached to many views.
     */
    public static final SimpleClickListener ZERO        = new SimpleClickListener(0);
    public static final SimpleClickListener ONE          = new SimpleClickListener(1);
    public final int kind;

    public SimpleClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Router.openGenreList();
                return;
            }
            default: {
                // The URL is built with null as the second argument and opened with no callback.
                String v = Router.buildUrlFromResource(R.string.bks, null);
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), v, null);
            }
        }
    }
}
