package renvitec.mobi.audiorecord.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Binding for the on-shelf work row of the creation centre: cover, title, tags, description and
 * the grade badge. rootLayout is the root passed first; the inner LinearLayout in third place is
 * not stored.
 */
public final class LayoutMyAudioContentEntranceItemBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MTSimpleDraweeView coverImage;
    @NonNull
    public final MTypefaceTextView titleText;
    @NonNull
    public final MTypefaceTextView tagsText;
    @NonNull
    public final MTypefaceTextView descriptionText;
    @NonNull
    public final MTypefaceTextView tvBadge;

    public LayoutMyAudioContentEntranceItemBinding(@NonNull LinearLayout rootView,
            @NonNull MTSimpleDraweeView coverImage, @NonNull LinearLayout layout,
            @NonNull MTypefaceTextView titleText, @NonNull MTypefaceTextView tagsText,
            @NonNull MTypefaceTextView descriptionText, @NonNull MTypefaceTextView tvBadge) {
        this.rootLayout = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.tagsText = tagsText;
        this.descriptionText = descriptionText;
        this.tvBadge = tvBadge;
    }
}
