/*
 * Click listener that forwards every click to an item-selected listener with the position fixed at
 * construction, ignoring which view was clicked.
 */
package app.viewholder;

import app.splitinstall.SplitUtils;
import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final IconTitleHolder.OnItemSelectedListener listener;
    public final int position;

    @Override
    public final void onClick(View view) {
        IconTitleHolder.OnItemSelectedListener listener = this.listener;
        int position = this.position;
        SplitUtils.checkParameterNotNull(listener, "$listener");
        // The position was captured when this listener was built, so it does not follow later
        // moves of the item.
        listener.onItemSelected(position);
    }

    public PositionClickListener(IconTitleHolder.OnItemSelectedListener onItemSelectedListener, int position) {
        this.listener = onItemSelectedListener;
        this.position = position;
    }
}
