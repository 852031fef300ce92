/*
 * Holds the share card's views under a LinearLayout root and implements ViewBinding, so it can be
 * used wherever that interface is expected. Three of its fields, item1 to item3, are bindings of
 * one shared type rather than views, and each gives access to its own views and root. No inflate
 * or bind exists here. The creator finds each view and nested binding and passes them all to the
 * constructor.
 */
package mobi.renvitec.share.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Views of the Instagram share card (R.layout.aga): the blurred card image, the cover, the
 * title, author and category, three count items and the share button.
 */
public final class NewInstagramSharePicBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final MTypefaceTextView cardQrCode;
    @NonNull
    public final MTSimpleDraweeView cardImage;
    @NonNull
    public final MTypefaceTextView tvTitle;
    @NonNull
    public final MTSimpleDraweeView cardCover;
    @NonNull
    public final LinearLayout layoutBottom;
    /**
     * A nested binding, not a view; item2 and item3 have the same type, so code written against
     * one item works for all three.
     */
    @NonNull
    public final ShareContentDataItem2Binding item1;
    @NonNull
    public final ImageView cardQrCodeIcon;
    @NonNull
    public final ShareContentDataItem2Binding item2;
    @NonNull
    public final MTypefaceTextView tvName;
    @NonNull
    public final FrameLayout layoutContainer;
    @NonNull
    public final MTypefaceTextView tvDesc;
    @NonNull
    public final ShareContentDataItem2Binding item3;

    /**
     * Assigns the root, nine views and three nested bindings as given; no argument is checked.
     */
    public NewInstagramSharePicBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView cardQrCode,
                                       @NonNull MTSimpleDraweeView cardImage, @NonNull MTypefaceTextView tvTitle,
                                       @NonNull MTSimpleDraweeView cardCover, @NonNull LinearLayout layoutBottom,
                                       @NonNull ShareContentDataItem2Binding item1, @NonNull ImageView cardQrCodeIcon,
                                       @NonNull ShareContentDataItem2Binding item2, @NonNull MTypefaceTextView tvName,
                                       @NonNull FrameLayout layoutContainer, @NonNull MTypefaceTextView tvDesc,
                                       @NonNull ShareContentDataItem2Binding item3) {
        this.rootView = rootView;
        this.cardQrCode = cardQrCode;
        this.cardImage = cardImage;
        this.tvTitle = tvTitle;
        this.cardCover = cardCover;
        this.layoutBottom = layoutBottom;
        this.item1 = item1;
        this.cardQrCodeIcon = cardQrCodeIcon;
        this.item2 = item2;
        this.tvName = tvName;
        this.layoutContainer = layoutContainer;
        this.tvDesc = tvDesc;
        this.item3 = item3;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
