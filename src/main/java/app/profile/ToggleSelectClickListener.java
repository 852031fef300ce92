/*
 * Handles a click on one row of a SelectableItemAdapter. It flips the stored view's selected state
 * and then asks the adapter to toggle the item at the position captured at construction. The two
 * states are flipped separately, so they stay in step only if they start equal.
 */
package app.profile;

import android.view.View;

import app.splitinstall.SplitUtils;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final View view;
    public final SelectableItemAdapter owner;
    public final int position;

    @Override
    public final void onClick(View clickedView) {
        View targetView = this.view;
        SelectableItemAdapter adapter = this.owner;
        int itemPosition = this.position;
        SplitUtils.checkParameterNotNull(adapter, "this$0");
        targetView.setSelected(!targetView.isSelected());
        adapter.toggleSelection(itemPosition);
    }

    public ToggleSelectClickListener(View view, SelectableItemAdapter owner, int position) {
        this.view = view;
        this.owner = owner;
        this.position = position;
    }
}
