/*
 * Inflates its layout into the parent without attaching it, and keeps the title text view for the
 * caller to bind.
 */
package app.feed.ui;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import mobi.renvitec.widget.textview.ThemeTextView;
/**
 * A section title row of the feed lists.
 */
public class TitleViewHolder extends BaseViewHolder {
    public final ThemeTextView titleView;

    public TitleViewHolder(ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.af4, parent, false));
        titleView = itemView.findViewById(R.id.titleTextView);
    }
}
