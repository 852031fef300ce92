/*
 * Holds a row of four item cells and, for each cell, its image, title and two dot views. These are
 * stored in parallel arrays indexed 0 to 3.
 */
package app.feed.ui;

import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.DotView;

public class MultiItemViewHolder extends BaseViewHolder {
    public final static int DEFAULT_INDEX = 0;

    public final ViewGroup[] itemViews = new ViewGroup[4];
    public final SimpleDraweeView[] images = new SimpleDraweeView[4];
    public final ThemeTextView[] titleViews = new ThemeTextView[4];

    public final DotView[] dots = new DotView[4];
    public final DotView[] secondaryDots = new DotView[4];

    public MultiItemViewHolder(ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.af1, parent, false));

        // The cell order in the arrays follows these four ids, so index i always names the same
        // on-screen cell.
        itemViews[0] = itemView.findViewById(R.id.ap1);
        itemViews[1] = itemView.findViewById(R.id.ap2);
        itemViews[2] = itemView.findViewById(R.id.ap3);
        itemViews[3] = itemView.findViewById(R.id.ap4);

        for (int i = 0; i < 4; i++) {
            // Child views are searched within each cell, so the four cells can share the same
            // child ids without clashing.
            images[i] = itemViews[i].findViewById(R.id.aq1);
            titleViews[i] = itemViews[i].findViewById(R.id.titleTextView);
            dots[i] = itemViews[i].findViewById(R.id.ll);
            secondaryDots[i] = itemViews[i].findViewById(R.id.a88);
        }
    }
}
