/*
 * Binds a list row whose LinearLayout root carries a cover, thumbnail and badge image, a title,
 * six typeface text views and two labels. bind walks twelve child ids in a fixed order, nesting
 * each lookup inside the success of the one before, and builds the binding only when every view is
 * present; otherwise it throws with the resource name of the first id that came back null.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Each field keeps one child view; none is null once bind returns, since bind throws before
 * building a partial binding.
 */
public final class ItemVhTextLeftImgRightContentListBinding {
    public final MTSimpleDraweeView badgeImage;
    public final MTSimpleDraweeView coverImage;
    public final TextView label1View;
    public final TextView label2View;
    public final LinearLayout rootView;
    public final MTypefaceTextView text1View;
    public final MTypefaceTextView text2View;
    public final MTypefaceTextView text3View;
    public final MTypefaceTextView text4View;
    public final MTypefaceTextView text5View;
    public final MTypefaceTextView text6View;
    public final MTSimpleDraweeView thumbImage;
    public final TextView titleView;

    /**
     * Parameters follow lookup order in bind rather than field order, so positional callers must
     * pass the cover first and the badge last.
     */
    public ItemVhTextLeftImgRightContentListBinding(LinearLayout rootView, MTSimpleDraweeView coverImage, TextView titleView, MTypefaceTextView text1View, MTypefaceTextView text2View, MTypefaceTextView text3View, MTypefaceTextView text4View, MTypefaceTextView text5View, MTypefaceTextView text6View, MTSimpleDraweeView thumbImage, TextView label1View, TextView label2View, MTSimpleDraweeView badgeImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.text1View = text1View;
        this.text2View = text2View;
        this.text3View = text3View;
        this.text4View = text4View;
        this.text5View = text5View;
        this.text6View = text6View;
        this.thumbImage = thumbImage;
        this.label1View = label1View;
        this.label2View = label2View;
        this.badgeImage = badgeImage;
    }

    /**
     * Lookup order is i9, ik, n_, na, nb, nj, nk, nl, a2d, a4u, cbc, d0t. id is set just before
     * each, so if i9 through nl are found and a2d is null, the nesting unwinds with id equal to
     * a2d and no later view is searched.
     */
    public static ItemVhTextLeftImgRightContentListBinding bind(View rootView) {
        int id = R.id.i9;
        MTSimpleDraweeView coverImage = (MTSimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.i9);
        if (coverImage != null) {
            id = R.id.ik;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.ik);
            if (titleView != null) {
                id = R.id.n_;
                // The six text views are cast to MTypefaceTextView; a plain TextView under one of
                // these ids fails the cast with ClassCastException rather than the null check.
                MTypefaceTextView text1View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.n_);
                if (text1View != null) {
                    id = R.id.na;
                    MTypefaceTextView text2View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.na);
                    if (text2View != null) {
                        id = R.id.nb;
                        MTypefaceTextView text3View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.nb);
                        if (text3View != null) {
                            id = R.id.nj;
                            MTypefaceTextView text4View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.nj);
                            if (text4View != null) {
                                id = R.id.nk;
                                MTypefaceTextView text5View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.nk);
                                if (text5View != null) {
                                    id = R.id.nl;
                                    MTypefaceTextView text6View = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, R.id.nl);
                                    if (text6View != null) {
                                        // Images resume after the text views: the thumbnail first,
                                        // then the two labels, and the badge last.
                                        id = R.id.a2d;
                                        MTSimpleDraweeView thumbImage = (MTSimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.a2d);
                                        if (thumbImage != null) {
                                            id = R.id.a4u;
                                            TextView label1View = (TextView) ViewBindings.findChildViewById(rootView, R.id.a4u);
                                            if (label1View != null) {
                                                id = R.id.cbc;
                                                TextView label2View = (TextView) ViewBindings.findChildViewById(rootView, R.id.cbc);
                                                if (label2View != null) {
                                                    id = R.id.d0t;
                                                    MTSimpleDraweeView badgeImage = (MTSimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.d0t);
                                                    if (badgeImage != null) {
                                                        // Reached only with all twelve views non-null; the
                                                        // root must be a LinearLayout or this cast throws
                                                        // ClassCastException.
                                                        return new ItemVhTextLeftImgRightContentListBinding((LinearLayout) rootView, coverImage, titleView, text1View, text2View, text3View, text4View, text5View, text6View, thumbImage, label1View, label2View, badgeImage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null above leaves id on that view, so the message names exactly one missing child
        // even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
