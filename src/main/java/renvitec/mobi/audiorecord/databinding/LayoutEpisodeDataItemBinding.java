package renvitec.mobi.audiorecord.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutEpisodeDataItemBinding {
    @NonNull
    public final TextView episodeTitle;
    @NonNull
    public final MTypefaceTextView priceText;
    @NonNull
    public final MTypefaceTextView statusText;
    @NonNull
    public final TextView dateText;

    /**
     * Fields follow argument order: title, price, status, date. Swapping two arguments of the same
     * type swaps which view shows what. The root is not stored.
     */
    public LayoutEpisodeDataItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull MTypefaceTextView textView2, @NonNull MTypefaceTextView textView3, @NonNull TextView textView4) {
        this.episodeTitle = textView;
        this.priceText = textView2;
        this.statusText = textView3;
        this.dateText = textView4;
    }
}
