/*
 * Shared click handlers chosen by an int mode and exposed as constants. In mode 0, which
 * DateRangeActivity sets on its banner, the clicked view's tag is opened through the URL router
 * and the click is reported with that URL as an event. Any mode other than 0 or 1, such as CLOSE,
 * finishes the activity found from the view's context.
 */
package app.ui.filter;

import android.app.Activity;
import android.view.View;

import app.nav.UrlHandlerRouter;
import share.ui.ImageSharePanelFragment;
import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.view.BeldaVikActionBar;

public final class ViewClickListener implements View.OnClickListener {
    public static final ViewClickListener BANNER = new ViewClickListener(0);
    public static final ViewClickListener PLACEHOLDER = new ViewClickListener(1);
    public static final ViewClickListener CLOSE = new ViewClickListener(2);
    public final int mode;

    public ViewClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int defaultType = DateRangeActivity.DEFAULT_FILTER_TYPE;
                // The tag must be a String or null; DateRangeActivity sets it to the banner's
                // click URL.
                String url = (String) view.getTag();
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), url, null);
                EventReporter.reportKeyValue(view.getContext(), "purchase_banner_click", "url", url);
                break;
            }
            case 1: {
                ImageSharePanelFragment.Companion companion =
                        ImageSharePanelFragment.Companion;
                break;
            }
            default: {
                // close
                int defaultValue = BeldaVikActionBar.DEFAULT_VALUE;
                // The activity is looked up from the view's context; if none is found, nothing is
                // closed.
                Activity activity = SplitUtils.findActivity(view.getContext());
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
