/*
 * Toggles a tag row in the selection popup's adapter. In single-choice mode every other row is
 * cleared first. In multi-choice mode a tap is refused once the other selected rows reach the
 * limit, and the popup's emptyMessage is shown as a toast instead.
 */
package app.authorview;

import android.view.View;
import android.widget.AdapterView;

import app.ui.popup.ToastCompat;
import app.ui3.TitleSelectAdapter;

public final class TagItemClickListener implements AdapterView.OnItemClickListener {
    public final TagSelectionPopup host;
    public final View anchorView;

    public TagItemClickListener(TagSelectionPopup host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        TagSelectionPopup host = this.host;
        View anchor = this.anchorView;
        TitleSelectAdapter adapter = host.adapter;
        int positionToSet = 0;
        boolean allowed = true;
        // Only existing keys are rewritten, so changing values while walking the key set is
        // allowed. Each value is unboxed, so every row must have an entry; setTags provides them.
        for (Integer pos : adapter.selectedStates.keySet()) {
            if(!adapter.selectable) {
                if(pos != position) {
                    adapter.selectedStates.put(pos, false);
                }
            }
            if (adapter.selectedStates.get(pos) && pos != position) {
                positionToSet++;
            }
        }

        // With limit 3 and rows 0, 1 and 2 picked, tapping row 4 counts 3 and is refused, while
        // tapping row 1 counts 2 and clears it.
        if (adapter.selectable && positionToSet >= adapter.limit) {
            allowed = false;
        } else {
            adapter.selectedStates.put(position, !adapter.selectedStates.get(position));
            adapter.notifyDataSetChanged();
        }

        if (allowed) {
            host.adapter.notifyDataSetChanged();
        } else if (host.emptyMessage != null) {
            ToastCompat.makeText(anchor.getContext(), host.emptyMessage, 0).show();
        }
    }
}
