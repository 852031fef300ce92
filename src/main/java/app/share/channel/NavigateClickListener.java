/*
 * Opens a page on click. It builds a url from a base string resource plus the path "/" and the
 * page id, puts a first_level flag set to true in a bundle, and passes the url to the url handler
 * router.
 */
package app.share.channel;

import android.os.Bundle;
import android.view.View;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;

import com.toon.novel.ease.R;

public final class NavigateClickListener implements View.OnClickListener {
    public final int pageId;
    public final TrendShareChannel host;

    public NavigateClickListener(int pageId, TrendShareChannel host) {
        this.pageId = pageId;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String buildUrlWithPath;
        int i = this.pageId;
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_level", true);
        StringBuilder sb = new StringBuilder();
        // The path is a slash followed by the id; for example, pageId 42 gives "/42".
        sb.append('/');
        sb.append(i);
        buildUrlWithPath = Router.buildUrlWithPath(AppHelper.getString3(R.string.bld), sb.toString(), bundle);
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, buildUrlWithPath, null);
    }
}
