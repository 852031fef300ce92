/*
 * Click handler whose kind picks one of two actions; its three untyped captured values are read
 * according to that kind. Kind 0 runs the rank-entry action on an OperationViewBinder. On the
 * first click it swaps the badge views and flags the view model, then it opens the like dialog in
 * non-weekly mode and reports the click. Any other kind dismisses a Dialog and routes the
 * ImageDialog's action, if there is one, through CommonActionRouter.
 */
package app.cartoon.viewbinder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.fiction.model.BaseEpisode;
import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.models.CommonActionModel;
import mobi.renvitec.common.models.CommonActionRouter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 is the rank entry, and every other value is the
     * image-dialog branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last in the arguments. The objects must match the kind, because onClick casts
     * them (kind 0: binder, episode, item view; otherwise dialog, image dialog, context), and a
     * mismatch throws ClassCastException.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OperationViewBinder operationViewBinder = (OperationViewBinder) this.first;
                BaseEpisode baseEpisode = (BaseEpisode) this.second;
                View view2 = (View) this.third;
                SplitUtils.checkParameterNotNull(operationViewBinder, "this$0");
                SplitUtils.checkParameterNotNull(baseEpisode, "$item");
                SplitUtils.checkParameterNotNull(view2, "$itemView");
                // rankEntryClicked makes the badge swap happen once per view model: the container
                // goes GONE and the badge view goes VISIBLE, and later clicks go straight to the
                // dialog.
                if (!operationViewBinder.getViewModel().rankEntryClicked) {
                    View view3 = operationViewBinder.getBadgeContainer();
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                    View view4 = operationViewBinder.getBadgeView();
                    if (view4 != null) {
                        view4.setVisibility(0);
                    }
                    operationViewBinder.getViewModel().rankEntryClicked = true;
                }
                operationViewBinder.openLikeDialog(false, baseEpisode, view2);
                EventReporter.reportButtonClick("礼物排行榜", null);
                return;
            default:
                Dialog dialog = (Dialog) this.first;
                CommonActionModel.ImageDialog imageDialog = (CommonActionModel.ImageDialog) this.second;
                Context context = (Context) this.third;
                SplitUtils.checkParameterNotNull(dialog, "$this_apply");
                SplitUtils.checkParameterNotNull(imageDialog, "$it");
                SplitUtils.checkParameterNotNull(context, "$context");
                // Dismissed before routing, so the dialog closes even when the action is null.
                dialog.dismiss();
                CommonActionModel action = imageDialog.getAction();
                if (action != null) {
                    CommonActionRouter.handleAction(context, action);
                    return;
                }
                return;
        }
    }
}
