/*
 * Click handler for one row of BottomItemsDialogFragment: it closes the dialog and reports the
 * row's click code and list position as a fragment result to the parent fragment manager.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

public final class BottomItemClickListener implements View.OnClickListener {
    public final BottomItemsDialogFragment dialog;
    public final int clickCode;
    public final int position;

    @Override
    public final void onClick(View view) {
        BottomItemsDialogFragment bottomItemsDialogFragment = this.dialog;
        int code = this.clickCode;
        int itemPosition = this.position;
        int flags = BottomItemsDialogFragment.defaultFlags;
        bottomItemsDialogFragment.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CLICK_CODE", code);
        bundle.putInt("KEY_POSITION", itemPosition);
        // Receivers registered for BOTTOM_ITEM_SELECT_REQUEST_KEY use KEY_CLICK_CODE to tell
        // callers apart and KEY_POSITION as the index into the list passed to show.
        bottomItemsDialogFragment.getParentFragmentManager().setFragmentResult("BOTTOM_ITEM_SELECT_REQUEST_KEY", bundle);
    }

    public BottomItemClickListener(BottomItemsDialogFragment dialog, int clickCode, int position) {
        this.dialog = dialog;
        this.clickCode = clickCode;
        this.position = position;
    }
}
