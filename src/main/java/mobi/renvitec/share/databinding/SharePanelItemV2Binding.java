/*
 * Binds a share-panel item made of an icon image and a label text inside a LinearLayout root. bind
 * checks for the icon first, then the label, and throws an exception naming whichever ID is
 * missing.
 */
package mobi.renvitec.share.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.common.CommonUtils;

public final class SharePanelItemV2Binding {
    public final MTSimpleDraweeView iconImage;
    public final MTypefaceTextView labelText;
    public final LinearLayout rootView;

    public SharePanelItemV2Binding(LinearLayout linearLayout,
                                   MTSimpleDraweeView mTSimpleDraweeView,
                                   MTypefaceTextView mTypefaceTextView) {
        this.rootView = linearLayout;
        this.iconImage = mTSimpleDraweeView;
        this.labelText = mTypefaceTextView;
    }

    /**
     * Returns the root stored by the constructor, which is the view passed to bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SharePanelItemV2Binding bind(View view) {
        int _id = R.id.c2f;
        MTSimpleDraweeView mTSimpleDraweeView = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.c2f);
        if (mTSimpleDraweeView != null) {
            _id = R.id.coa;
            MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.coa);
            if (mTypefaceTextView != null) {
                // The root is cast only after both children are found, so a wrong root type shows
                // up as ClassCastException only when both IDs exist.
                return new SharePanelItemV2Binding((LinearLayout) view, mTSimpleDraweeView,
                        mTypefaceTextView);
            }
        }
        // _id is c2f if the icon was missing, and coa if only the label was.
        String _missingId = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(_missingId));
    }
}
