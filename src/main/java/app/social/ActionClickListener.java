/*
 * One click listener shared by several screens, chosen by the type code. target is cast to
 * whatever class that case needs, so a type and target that do not match throw ClassCastException.
 * Type 0 shows a block or unblock confirmation for a UserBlockBtn, and 1 runs the
 * VerificationActivity retry. Type 2 passes the click to RetentionDialog, 3 finishes a
 * RewardObtainHistoryActivity, and 4 retries through a FooterAdapter. Any other value sets the
 * ScoreViewHolder's view-model jumpTarget to "detail".
 */
package app.social;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import belnotra.BasePageActivity;

import app.adapter.FooterAdapter;
import app.callback4.ResultCallback;
import app.detail2.DetailResultCallback;
import app.detail3.EpisodeScoreAdapter;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.payment.dialog.RetentionDialog;
import app.reader5.ActionCallbackAdapter;
import app.splitinstall.SplitUtils;

import com.toon.novel.ease.R;

import mobi.renvitec.module.usercenter.views.UserBlockBtn;
import mobi.renvitec.passport.activity.VerificationActivity;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The argument order is target, then type, which is the reverse of the field order.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                // This default covers every type outside 0 to 4, such as 5 or -1.
                EpisodeScoreAdapter.ScoreViewHolder holder = (EpisodeScoreAdapter.ScoreViewHolder) target;
                int DEFAULT_INDEX = EpisodeScoreAdapter.ScoreViewHolder.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                holder.viewmodel.jumpTarget.setValue("detail");
                break;
            case 4:
                FooterAdapter adapter = (FooterAdapter) target;
                // If the adapter has no listener, the click does nothing. Otherwise it calls
                // setShown(false) before onRetry.
                if (adapter.listener != null) {
                    adapter.setShown(false);
                    adapter.listener.onRetry();
                }
                break;
            case 3:
                // The cast to RewardObtainHistoryActivity checks the target's class even though it
                // is stored as a BasePageActivity.
                BasePageActivity activity = (RewardObtainHistoryActivity) target;
                int DEFAULT_LEVEL_TYPE = RewardObtainHistoryActivity.DEFAULT_LEVEL_TYPE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                activity.finish();
                break;
            case 2:
                RetentionDialog.onButtonClick((RetentionDialog)target, view);
                break;
            case 1:
                VerificationActivity.onRetryClicked((VerificationActivity) target, view);
                break;
            case 0:
                UserBlockBtn btn = (UserBlockBtn) target;
                int DEFAULT_STATUS = UserBlockBtn.DEFAULT_STATUS;
                Context context = btn.getContext();
                // Status 0 offers to block, with a title and a description. Any other status
                // offers to unblock, with its own title and an empty description.
                boolean block = btn.status == 0;
                // The dialog's outcome goes to this DetailResultCallback; the positive button
                // reaches it through ActionCallbackAdapter.
                ResultCallback callback = new DetailResultCallback(btn, 5);
                SplitUtils.checkParameterNotNull(context, "context");
                String title = block ? context.getResources().getString(R.string.he) : context.getString(R.string.b3c);
                SplitUtils.requireNonNullNamed(title, "if (block) context.resou\u2026ing.relationship_unblock)");
                String description = block ? context.getResources().getString(R.string.hf) : "";
                SplitUtils.requireNonNullNamed(description, "if (block) context.resou\u2026user_description) else \"\"");
                BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(context);
                builder.title = title;
                builder.message = description;
                builder.setNegativeText(R.string.apj);
                builder.setPositiveText(R.string.mx);
                builder.positiveListener = new ActionCallbackAdapter(callback);
                // Cancel reports false, so nothing is sent.
                builder.negativeListener = (d, v) -> callback.onResult(Boolean.FALSE);
                Dialog dialog = new InfoDialog(builder);
                // Touching outside does not close the dialog, so it ends only through one of its
                // two buttons or the back key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }
}
