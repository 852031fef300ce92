/*
 * Click handler for a selectable row; it toggles the row's tagged item in the dialog's
 * selectedItems and then rebinds every row.
 */
package app.dialog2;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
    public final SelectableListDialogFragment.SelectableAdapter adapter;

    public SelectionClickListener(SelectableListDialogFragment.SelectableAdapter selectableAdapter) {
        this.adapter = selectableAdapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A selected item is removed. In multi mode a new item is added only while below the cap:
        // with cap 2 and A and B chosen, tapping C does nothing. Single mode replaces the current
        // choice.
        if (this.adapter.fragment.selectedItems.contains(tag)) {
            this.adapter.fragment.selectedItems.remove(tag);
        } else if (this.adapter.fragment.multiSelection) {
            if (this.adapter.fragment.selectedItems.size() < this.adapter.fragment.maxSelectionCount) {
                this.adapter.fragment.selectedItems.add(tag);
            }
        } else {
            this.adapter.fragment.selectedItems.clear();
            this.adapter.fragment.selectedItems.add(tag);
        }
        this.adapter.notifyDataSetChanged();
    }
}
