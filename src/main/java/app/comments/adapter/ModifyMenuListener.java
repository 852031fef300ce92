/*
 * Dialog button listener that, when clicked, runs a DeleteItemAction for its stored adapter
 * position through SafeExecutor.runSafely, under the given tag string. That action removes the
 * message and notifies the adapter's listener.
 */
package app.comments.adapter;

import android.app.Dialog;
import android.view.View;

import app.dialog2.BaseDialogBuilder;
import app.util2.SafeExecutor;

public final class ModifyMenuListener implements BaseDialogBuilder.ButtonClickListener {
    public final BeldaVikAdapter adapter;
    public final int position;

    public ModifyMenuListener(BeldaVikAdapter beldaVikAdapter, int position) {
        this.adapter = beldaVikAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(Dialog dialog, View view) {
        BeldaVikAdapter beldaVikAdapter = this.adapter;
        int itemPosition = this.position;
        SafeExecutor.runSafely("onMenuItemClick:MODIFY", new DeleteItemAction(beldaVikAdapter, itemPosition));
    }
}
