/*
 * Shared click listeners chosen by an action code. Action 0 opens a URL built from a string
 * resource through UrlHandlerRouter, action 1 copies the string from AppHelper.getPackageName2 to
 * the clipboard, and action 2 does nothing.
 */
package app.topic.feed;

import android.view.View;

import com.toon.novel.ease.R;

import app.common.ClipboardUtil;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final static ActionClickListener INFO_DIALOG,OPEN_LINK,NOOP;

    static {
        INFO_DIALOG = new ActionClickListener(0);
        OPEN_LINK = new ActionClickListener(1);
        NOOP = new ActionClickListener(2);
    }

    public ActionClickListener(int action) {
        this.action = action;
    }

    public final int action;

    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), Router.buildUrlFromResource(R.string.bks, null), null);
                return;
            case 1:
                String str = AppHelper.getPackageName2();
                if (str != null) {
                    ClipboardUtil.setPlaintextToClipboard(view.getContext(), str);
                }
            // Action 1 has no return of its own and falls through to this return. A code outside
            // 0–2 matches no case and also does nothing.
            case 2:
                return;
        }
    }
}
