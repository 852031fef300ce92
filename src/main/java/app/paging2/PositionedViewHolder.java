/*
 * Holder that carries a position field, which GridSpacingDecoration reads to pick the column.
 */
package app.paging2;

import android.view.View;

public class PositionedViewHolder extends BaseViewHolder {
    public int position;

    public PositionedViewHolder(View itemView) {
        super(itemView);
    }
}
