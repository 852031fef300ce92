/*
 * Inflates the akl layout and binds a two-list share panel: two RecyclerViews, a title text and a
 * divider under a LinearLayout root. inflate searches the same four IDs in the same order as
 * MtSharePanelBinding.bind, and throws an exception naming the first one that is absent.
 */
package mobi.renvitec.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.common.CommonUtils;

public final class SharePanelTwoLineBinding {
    public final RecyclerView listViewFisrt;
    public final RecyclerView listViewSecond;
    public final MTypefaceTextView titleText;
    public final View vDivider;
    public final LinearLayout rootView;

    public SharePanelTwoLineBinding(LinearLayout linearLayout,
                                    RecyclerView recyclerView,
                                    RecyclerView recyclerView2,
                                    MTypefaceTextView mTypefaceTextView,
                                    View view) {
        this.rootView = linearLayout;
        this.listViewFisrt = recyclerView;
        this.listViewSecond = recyclerView2;
        this.titleText = mTypefaceTextView;
        this.vDivider = view;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SharePanelTwoLineBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root itself and uses parent only
        // for layout parameters. Attaching is then done by hand when the caller asks for it.
        View view = inflater.inflate(R.layout.akl, parent, false);
        // The view is added before the ID checks, so if a check fails the exception is thrown with
        // the view already inside parent. A null parent with attachToParent true throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        // _id tracks the ID being searched, so the message below names the view that was not
        // found.
        int _id = R.id.b6g;
        RecyclerView _recyclerView = (RecyclerView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.b6g);
        if (_recyclerView != null) {
            _id = R.id.b6h;
            RecyclerView _recyclerView2 = (RecyclerView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.b6h);
            if (_recyclerView2 != null) {
                _id = R.id.c2d;
                MTypefaceTextView _mTypefaceTextView = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(view, R.id.c2d);
                if (_mTypefaceTextView != null) {
                    _id = R.id.d2b;
                    View _divider = CommonUtils.INSTANCE.findViewInChildren(view, R.id.d2b);
                    if (_divider != null) {
                        // The root is cast to LinearLayout here, so a different root type throws
                        // ClassCastException.
                        return new SharePanelTwoLineBinding((LinearLayout) view, _recyclerView,
                                _recyclerView2, _mTypefaceTextView, _divider);
                    }
                }
            }
        }
        String _missingId = view.getResources().getResourceName(_id);
        throw new NullPointerException("Missing required view with ID: ".concat(_missingId));
    }
}
