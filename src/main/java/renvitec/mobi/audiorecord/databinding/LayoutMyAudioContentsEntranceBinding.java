package renvitec.mobi.audiorecord.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutMyAudioContentsEntranceBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MTypefaceTextView titleText;
    @NonNull
    public final MTypefaceTextView countText;
    @NonNull
    public final MTypefaceTextView placeholderView;

    public LayoutMyAudioContentsEntranceBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView textView, @NonNull MTypefaceTextView textView2, @NonNull MTypefaceTextView textView3) {
        this.rootLayout = rootView;
        this.titleText = textView;
        // countText is bound to the third text view; the second is the placeholder shown until
        // there is content.
        this.placeholderView = textView2;
        this.countText = textView3;
    }
}
