package mobi.renvitec.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

/**
 * The comment pages' pull-to-refresh layout; it behaves as {@link SwipeRefreshPlus}.
 */
public class SwipeRefreshPlus2 extends SwipeRefreshPlus {

    public SwipeRefreshPlus2(Context context) {
        super(context);
    }

    public SwipeRefreshPlus2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
