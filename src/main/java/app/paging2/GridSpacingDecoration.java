/*
 * Adds horizontal gaps between grid columns and a fixed bottom gap for PositionedViewHolder items;
 * every other item gets zero offsets.
 */
package app.paging2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;
    public final int spacing;
    public int spanCount;

    public GridSpacingDecoration(int spacing2, int spanCount2) {
        this.spacing = spacing2;
        this.spanCount = spanCount2;
    }

    public GridSpacingDecoration(int spacing2, int bottomSpacing2, int spanCount2) {
        this.spacing = spacing2;
        this.spanCount = spanCount2;
        this.bottomSpacing = bottomSpacing2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof PositionedViewHolder) {
            // The column comes from the holder's own position field, and a spanCount of 0 throws
            // ArithmeticException. With spacing 30 and spanCount 3, columns 0, 1 and 2 get
            // left/right 0/20, 10/10 and 20/0, so each gap between neighbours sums to 30.
            int column = ((PositionedViewHolder) holder).position % this.spanCount;
            int i = this.spacing;
            outRect.set((i * column) / this.spanCount, 0, (((this.spanCount - 1) - column) * i) / this.spanCount, this.bottomSpacing);
            return;
        }
        outRect.set(0, 0, 0, 0);
    }
}
