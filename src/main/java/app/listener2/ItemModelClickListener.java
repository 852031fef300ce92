/*
 * Click handler for one option row in UnlockBothFragment's adapter. It passes the row's item to
 * the adapter's click handler. It then asks the adapter to redraw the row that was selected before
 * the click, and also the tapped row, so the selected look moves between them. The fragment,
 * adapter, item and position are captured once at construction.
 */
package app.listener2;

import android.view.View;

import app.callback4.ResultCallback;
import app.social2.UnlockConfigResponse;
import app.splitinstall.SplitUtils;

public final class ItemModelClickListener implements View.OnClickListener {
    public final /* synthetic */ UnlockBothFragment fragment;

    public final /* synthetic */ UnlockBothFragment.OptionAdapter adapter;

    public final /* synthetic */ UnlockConfigResponse.UnlockItem model;

    public final /* synthetic */ int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

            UnlockBothFragment this$0 = fragment;
            UnlockBothFragment.OptionAdapter this$1 = adapter;
            UnlockConfigResponse.UnlockItem $model = model;
            int $position = position;

            SplitUtils.checkParameterNotNull(this$0, "this$0");
            SplitUtils.checkParameterNotNull(this$1, "this$1");
            SplitUtils.checkParameterNotNull($model, "$model");
            // The current selection is read before the callback runs. If the callback
            // replaces it, the previously selected row is still known and gets redrawn.
            UnlockConfigResponse.UnlockItem item = this$0.getViewModel().selectedItem.getValue();
            // Example: if the selected item has index 2 and position 5 is tapped, rows 2 and 5 are
            // redrawn. If nothing was selected, only row 5 is redrawn.
            Integer num = null;
            if (item != null) {
                num = item.index;
            }
            // When no click handler is set, the item is not passed on, but the rows are still
            // redrawn.
            ResultCallback<UnlockConfigResponse.UnlockItem> resultCallback = this$1.getClickHandler();
            if (resultCallback != null) {
                resultCallback.onResult($model);
            }
            if (num != null) {
                this$1.notifyItemChanged(num.intValue());
            }
            // item.index and position are not compared, so when they are equal the same row is
            // notified twice.
            this$1.notifyItemChanged($position);
    }

public ItemModelClickListener(UnlockBothFragment fragment, UnlockBothFragment.OptionAdapter adapter, UnlockConfigResponse.UnlockItem unlockItem, int i) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.model = unlockItem;
        this.position = i;
    }
}
