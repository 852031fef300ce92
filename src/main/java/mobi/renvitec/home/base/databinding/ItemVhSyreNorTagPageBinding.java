/*
 * Holds references to the views of one tag page list item: a cover image with its guideline and
 * container, a badge, title, author, update and popularity texts, and several wrapping layouts.
 * There is no inflate or bind. Whoever creates it must find every view and pass each to the public
 * constructor in the parameter order shown.
 */
package mobi.renvitec.home.base.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * Views of one zone tag list item (R.layout.a3b). The root is also rootLayout.
 */
public final class ItemVhSyreNorTagPageBinding implements ViewBinding {

    /**
     * Returned by getRoot; public, so callers may also read it directly.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ThemeTextView authorTextView;

    @NonNull
    public final MTSimpleDraweeView badgeImageView;

    @NonNull
    public final MTypefaceTextView badgeTextView;

    @NonNull
    public final LinearLayout badgeWrapper;

    /**
     * A separate field from rootView; the constructor does not check whether the two refer to the
     * same view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A plain ImageView here, while the other row binding declares a SimpleDraweeView under the
     * same name. Code shared between the two cannot treat this field as a drawee.
     */
    @NonNull
    public final ImageView contentTypeLabelImg;

    @NonNull
    public final ThemeTextView cvMsgTextView;

    @NonNull
    public final MTSimpleDraweeView coverImageView;

    @NonNull
    public final Guideline imageGuideline;

    @NonNull
    public final RCRelativeLayout imageLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final MTypefaceTextView popularityIcon;

    @NonNull
    public final ThemeTextView popularityTv;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final ThemeTextView titleTextView;

    @NonNull
    public final MTypefaceTextView updatesIcon;

    @NonNull
    public final ThemeTextView updatesTextView;

    public ItemVhSyreNorTagPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThemeTextView authorTextView,
            @NonNull MTSimpleDraweeView badgeImageView,
            @NonNull MTypefaceTextView badgeTextView,
            @NonNull LinearLayout badgeWrapper,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView contentTypeLabelImg,
            @NonNull ThemeTextView cvMsgTextView,
            @NonNull MTSimpleDraweeView coverImageView,
            @NonNull Guideline imageGuideline,
            @NonNull RCRelativeLayout imageLayout,
            @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout countLayout,
            @NonNull MTypefaceTextView popularityIcon,
            @NonNull ThemeTextView popularityTv,
            @NonNull LinearLayout extraLayout,
            @NonNull ThemeTextView titleTextView,
            @NonNull MTypefaceTextView updatesIcon,
            @NonNull ThemeTextView updatesTextView) {
        this.rootView = rootView;
        this.authorTextView = authorTextView;
        this.badgeImageView = badgeImageView;
        this.badgeTextView = badgeTextView;
        this.badgeWrapper = badgeWrapper;
        this.rootLayout = rootLayout;
        this.contentTypeLabelImg = contentTypeLabelImg;
        this.cvMsgTextView = cvMsgTextView;
        this.coverImageView = coverImageView;
        this.imageGuideline = imageGuideline;
        this.imageLayout = imageLayout;
        this.infoLayout = infoLayout;
        this.countLayout = countLayout;
        this.popularityIcon = popularityIcon;
        this.popularityTv = popularityTv;
        this.extraLayout = extraLayout;
        this.titleTextView = titleTextView;
        this.updatesIcon = updatesIcon;
        this.updatesTextView = updatesTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
