/*
 * Holds one shared, stateless listener per type as static instances. Type 0 opens a URL whose host
 * comes from a string resource. Type 1 passes the clicked view to RecordToggleView. Type 3
 * initialises the pay service holder with the application context. Types 2, 4 and every other
 * value do nothing.
 */
package author.dialog;

import android.content.Context;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.pay2.PayServiceHolder;
import app.util2.AppHelper;

import mobi.renvitec.community.audio.common.RecordToggleView;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * The only state is type, so one instance can be set on any number of views.
     */
    public static final OptionClickListener shareClick = new OptionClickListener(0);
    public static final OptionClickListener recordClick = new OptionClickListener(1);
    public static final OptionClickListener uploadClick = new OptionClickListener(2);
    public static final OptionClickListener pickClick = new OptionClickListener(3);
    public static final OptionClickListener moreClick = new OptionClickListener(4);
    public static final OptionClickListener defaultClick = new OptionClickListener(5);
    public final int type;

    public OptionClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setHostFromResource(R.string.bh6);
                // No context and no callback are passed, only the built URL.
                instance.openUrlWithCallback(null, urlBuilder.build(), null);
                return;
            case 1:
                // The clicked view itself is what RecordToggleView receives.
                RecordToggleView.notifyCountingDown(view);
                return;
            case 2:
                // Does nothing, like types 4 and default.
                return;
            case 3:
                Context context = AppHelper.getContext();
                // Uses AppHelper's context, not the clicked view's.
                PayServiceHolder.INSTANCE.init(context);
                return;
            case 4:
                return;
            default:
                return;
        }
    }
}
