/*
 * Click listener whose kind picks the action. 0 posts a new ContributionEvent on the default
 * EventBus, and 1 builds a URL from a string resource and opens it with the clicked view's
 * context. Any other kind does nothing.
 */
package app.contribution6;

import android.view.View;

import com.toon.novel.ease.R;

import app.event.ContributionEvent;
import app.nav.Router;

public final class TabClickListener implements View.OnClickListener {
    public final int kind;

    public static final TabClickListener eventInstance = new TabClickListener(0);
    public static final TabClickListener copyInstance = new TabClickListener(1);
    /**
     * Kind 2 reaches the default branch, so this instance ignores clicks.
     */
    public static final TabClickListener reportInstance = new TabClickListener(2);

    public TabClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new ContributionEvent());
                return;
            case 1:
                String url = Router.buildUrlFromResource(R.string.bhc, null);
                Router.openUrl(view.getContext(), url);
                return;
            default:
                return;
        }
    }
}
