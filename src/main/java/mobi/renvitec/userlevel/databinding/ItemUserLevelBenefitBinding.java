/*
 * Holds the views of a user level benefit item: a LinearLayout root, an MTSimpleDraweeView, an
 * ImageView and two text views. There is no inflate or bind here, so the creator finds the views
 * and passes them in, and the constructor stores them unchecked.
 */
package mobi.renvitec.userlevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemUserLevelBenefitBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MTSimpleDraweeView ivBenefitImage;

    @NonNull
    public final ImageView ivBenefitIcon;

    @NonNull
    public final MTypefaceTextView tvBenefitTitle;

    @NonNull
    public final MTypefaceTextView tvBenefitDesc;

    public ItemUserLevelBenefitBinding(@NonNull LinearLayout rootView, @NonNull MTSimpleDraweeView ivBenefitImage, @NonNull ImageView ivBenefitIcon, @NonNull MTypefaceTextView tvBenefitTitle, @NonNull MTypefaceTextView tvBenefitDesc) {
        this.rootView = rootView;
        this.ivBenefitImage = ivBenefitImage;
        this.ivBenefitIcon = ivBenefitIcon;
        this.tvBenefitTitle = tvBenefitTitle;
        this.tvBenefitDesc = tvBenefitDesc;
    }

    /**
     * Returns the same root the constructor received. This class does not implement ViewBinding,
     * so it cannot be passed as one.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
