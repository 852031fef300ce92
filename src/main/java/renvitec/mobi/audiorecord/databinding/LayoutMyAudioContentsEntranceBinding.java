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

    public LayoutMyAudioContentsEntranceBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView textView, @NonNull MTypefaceTextView textView2, @NonNull MTypefaceTextView textView3) {
        this.rootLayout = rootView;
        this.titleText = textView;
        // countText is bound to the third text view, not the second. The second text view argument
        // is not stored.
        this.countText = textView3;
    }
}
