/*
 * Single-choice selection for TopicTabAdapter. Clicking an unselected item marks it, clears the
 * flag on the position the adapter reports as selected, records the new position and redraws the
 * list. Clicking an item that is already selected does nothing.
 */
package app.feed5;

import android.view.View;

import app.splitinstall.SplitUtils;

public final class SelectionClickListener implements View.OnClickListener {
    public final TopicTabAdapter.PostTypeData holder;
    public final TopicTabAdapter adapter;
    public final int position;

    public SelectionClickListener(TopicTabAdapter.PostTypeData holder, TopicTabAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        TopicTabAdapter.PostTypeData cached = this.holder;
        TopicTabAdapter adapter = this.adapter;
        int position = this.position;
        SplitUtils.checkParameterNotNull(adapter, "this$0");
        if (!cached.getSelected()) {
            cached.setSelected(true);
            int pos = adapter.getSelectedPosition();
            // A negative position means there is no item to clear.
            if (pos >= 0) {
                adapter.items.get(pos).setSelected(false);
            }
            adapter.selectItem(position);
            // Redrawing every row updates both the old and the new selection in one pass.
            adapter.notifyDataSetChanged();
        }
    }
}
