/*
 * One shared click listener that opens the URL built from R.string.bkv, the same target as
 * FloatClickListener.INFO.
 */
package app.topic.feed;

import android.view.View;

import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

public final class InfoClickListener implements View.OnClickListener {

    public static final InfoClickListener INSTANCE = new InfoClickListener();

    @Override
    public final void onClick(View view) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(),
                Router.buildUrlFromResource(R.string.bkv, null),
                null);
    }
}
