/*
 * Wraps a share panel laid out as a LinearLayout holding two RecyclerViews, a title text and a
 * divider. bind looks up each child by ID in a fixed order, and either returns a binding or throws
 * an exception naming the first ID not found.
 */
package mobi.renvitec.share.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.common.CommonUtils;

public final class MtSharePanelBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final MTypefaceTextView titleText;
    public final View divider;
    public final LinearLayout rootView;

    public MtSharePanelBinding(LinearLayout linearLayout,
                               RecyclerView recyclerView,
                               RecyclerView recyclerView2,
                               MTypefaceTextView mTypefaceTextView,
                               View view) {
        this.rootView = linearLayout;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
        this.titleText = mTypefaceTextView;
        this.divider = view;
    }

    public static MtSharePanelBinding bind(View view) {
        // _id always holds the ID currently being searched, so when a lookup returns null the
        // error below names exactly that view.
        int _id = R.id.b6g;
        RecyclerView recyclerView = (RecyclerView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.b6g);
        if (recyclerView != null) {
            _id = R.id.b6h;
            RecyclerView recyclerView2 = (RecyclerView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.b6h);
            if (recyclerView2 != null) {
                _id = R.id.c2d;
                MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.c2d);
                if (mTypefaceTextView != null) {
                    _id = R.id.d2b;
                    View _divider = CommonUtils.INSTANCE.findViewInChildren(view, R.id.d2b);
                    if (_divider != null) {
                        // The root itself is cast to LinearLayout, so a root of another type
                        // throws ClassCastException even when all four children were found.
                        return new MtSharePanelBinding((LinearLayout) view, recyclerView,
                                recyclerView2, mTypefaceTextView, _divider);
                    }
                }
            }
        }
        // Example: if b6g and b6h are found but c2d is not, _id is c2d here and the message
        // carries its package-qualified resource name.
        String _missingId = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(_missingId));
    }
}
