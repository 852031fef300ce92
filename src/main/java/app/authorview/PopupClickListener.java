/*
 * Click listener that, by the kind given at construction, either forwards to
 * PopupSpinner.onItemClick or moves a TabAdapter's single selection to the clicked position.
 */
package app.authorview;

import android.view.View;

import app.buffer.CollectionUtils2;
import app.ranking2.SelectableItem;
import app.ranking2.TabAdapter;

import renvitec.mobi.contribution.view.PopupSpinner;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public PopupClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // kind 0: spinner item click, otherwise: tab selection in the adapter
        switch (kind) {
            case 0:
                PopupSpinner.onItemClick((PopupSpinner) target, position, v);
                break;
            default: {
                TabAdapter adapter = (TabAdapter) target;
                int previous = adapter.selectedPosition;
                // Clicking the already selected position does nothing, so onSelectChanged fires
                // only on a real change.
                if (previous != position) {
                    adapter.onSelectChanged.invoke(previous, position);
                    SelectableItem item = CollectionUtils2.getOrNull(adapter.items, position);
                    // A null item is skipped, but its row is still refreshed.
                    if (item != null) {
                        item.selected = true;
                    }
                    adapter.notifyItemChanged(position);
                    // selectedPosition still holds the old value because it is updated last; -1
                    // means none was selected, so going from -1 to 2 refreshes only row 2.
                    int selected = adapter.selectedPosition;
                    if (selected != -1) {
                        SelectableItem oldItem = CollectionUtils2.getOrNull(adapter.items, selected);
                        if (oldItem != null) {
                            oldItem.selected = false;
                        }
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    // Stored last so the previous position stays readable above; for example,
                    // going from 1 to 3 refreshes rows 3 then 1 before 3 is stored.
                    adapter.selectedPosition = position;
                }
                break;
            }
        }
    }
}
