package app.feed.ui;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import mobi.renvitec.widget.textview.ThemeTextView;
import paging.RVBaseViewHolder;

/**
 * Extends RVBaseViewHolder directly, so openItem and the red-dot helpers are not available here.
 */
public class TitleViewHolder extends RVBaseViewHolder {
    public final ThemeTextView titleView;

    public TitleViewHolder(ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.af4, parent, false));
        titleView = itemView.findViewById(R.id.titleTextView);
    }
}
