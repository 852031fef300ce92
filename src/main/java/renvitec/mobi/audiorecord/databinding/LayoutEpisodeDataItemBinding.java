/*
 * Binds one episode data row. inflate builds the row from its layout resource, and bind casts the
 * root to a LinearLayout and looks up four text views by id, handing them to the constructor in a
 * fixed order. Callers then read the views through the public fields or through getRoot.
 */
package renvitec.mobi.audiorecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutEpisodeDataItemBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView episodeTitle;
    @NonNull
    public final MTypefaceTextView priceText;
    @NonNull
    public final MTypefaceTextView statusText;
    @NonNull
    public final TextView lastDayChangeTv;

    /**
     * Fields follow argument order: count, label, trend marker, last-day change. Swapping two
     * arguments of the same type swaps which view shows what.
     */
    public LayoutEpisodeDataItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull MTypefaceTextView textView2, @NonNull MTypefaceTextView textView3, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.episodeTitle = textView;
        this.priceText = textView2;
        this.statusText = textView3;
        this.lastDayChangeTv = textView4;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEpisodeDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the row itself, which bind needs as its
        // LinearLayout root; passing true would return the parent instead. Attaching is therefore
        // done by hand after inflation, and only when the flag asks for it.
        View root = inflater.inflate(R.layout.layout_episode_data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEpisodeDataItemBinding bind(@NonNull View rootView) {
        return new LayoutEpisodeDataItemBinding(
                (LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.episodeTitle),
                (MTypefaceTextView) rootView.findViewById(R.id.priceText),
                (MTypefaceTextView) rootView.findViewById(R.id.statusText),
                (TextView) rootView.findViewById(R.id.lastDayChangeTv));
    }
}
