package renvitec.mobi.audiorecord.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutMyAudioContentEntranceOffShelfItemBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MTSimpleDraweeView coverImage;
    @NonNull
    public final MTypefaceTextView titleText;
    @NonNull
    public final MTypefaceTextView subtitleText;
    @NonNull
    public final MTypefaceTextView tvBadge;

    /**
     * rootLayout is the root passed first, not the inner LinearLayout in third place, which is not
     * stored. Title and subtitle follow the order of the two text views; the badge comes last.
     */
    public LayoutMyAudioContentEntranceOffShelfItemBinding(@NonNull LinearLayout rootView, @NonNull MTSimpleDraweeView simpleDraweeView, @NonNull LinearLayout layout, @NonNull MTypefaceTextView textView, @NonNull MTypefaceTextView textView2, @NonNull MTypefaceTextView tvBadge) {
        this.rootLayout = rootView;
        this.coverImage = simpleDraweeView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.tvBadge = tvBadge;
    }
}
