/*
 * Single shared click listener that builds, from the same host and path resources as
 * ActionClickListener2's tip action, a URL and opens it.
 */
package app.contribution6;

import android.view.View;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

public final class ShowTipClickListener implements View.OnClickListener {
    public static final ShowTipClickListener INSTANCE = new ShowTipClickListener();

    @Override
    public final void onClick(View view) {
        int stateNone = PushmoreDetailListFragment.STATE_NONE;
        UrlHandlerRouter urlHandler = UrlHandlerRouter.getInstance();
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.bjh);
        urlBuilder.setPathFromResource(R.string.bng);
        // Opened with no source and no callback, so this listener never learns whether the URL
        // opened.
        urlHandler.openUrlWithCallback(null, urlBuilder.build(), null);
    }
}
