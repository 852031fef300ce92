/*
 * Binds an item that shows a number with a label under it, inside a LinearLayout root. bind checks
 * for the number view first, then the label, and throws an exception naming whichever ID is
 * missing.
 */
package mobi.renvitec.share.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.common.CommonUtils;

public final class ShareContentDataItem2Binding {
    /** The label under the number. */
    public final ThemeTextView tvLabel;
    /** The number. */
    public final MTypefaceTextView tvNumber;

    public ShareContentDataItem2Binding(LinearLayout linearLayout,
                                        LinearLayout linearLayout2,
                                        MTypefaceTextView mTypefaceTextView,
                                        ThemeTextView themeTextView) {
        this.tvNumber = mTypefaceTextView;
        this.tvLabel = themeTextView;
    }

    public static ShareContentDataItem2Binding bind(View view) {
        int _id = R.id.ata;
        // The cast happens before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any ID is checked.
        LinearLayout linearLayout = (LinearLayout) view;
        MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.ata);
        if (mTypefaceTextView != null) {
            _id = R.id.cg9;
            ThemeTextView themeTextView = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.cg9);
            if (themeTextView != null) {
                // The root is passed twice, filling both layout parameters; the constructor stores
                // neither of them.
                return new ShareContentDataItem2Binding(linearLayout, linearLayout,
                        mTypefaceTextView, themeTextView);
            }
        }
        // Reached only when a lookup returned null. _id is ata if the number was absent, and cg9
        // if only the label was.
        String _missingId = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(_missingId));
    }
}
