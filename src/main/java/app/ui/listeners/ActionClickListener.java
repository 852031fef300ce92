/*
 * Routes a click to one of six actions chosen by an int code given at construction, each casting
 * the stored target to the type that action needs. Codes 0 to 4 map to fixed screens, and any
 * other code, negatives included, falls to the score dialog. A target of the wrong type for its
 * code fails with a ClassCastException when clicked, so the caller must pair code and target.
 */
package app.ui.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import kotlin.Pair;
import app.payment.dialog.CancelPayDialog;
import app.callbacks5.ModifyPasswordFragment;
import app.callbacks5.ResponseCallback;
import app.util2.StringUtils2;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import kotlin.collections.MapsKt;

import com.toon.novel.ease.R;

import java.util.Objects;

import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;
import mobi.renvitec.widget.homesuggestion.MGTListDetailView;
import app.detail3.EpisodeScoreAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ActionClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                UserCenterActivity activity = (UserCenterActivity) target;
                BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(activity);
                // Cancelable only when isSelf() returns false; the close button is shown in either
                // case.
                builder.cancelable = !activity.isSelf();
                builder.showCloseButton = true;
                builder.autoDismiss = true;
                builder.setTitle(R.string.b9y);
                builder.setMessage(R.string.b9x);
                builder.setPositiveText(R.string.a7n);
                // Confirming sends the block request, as the page's own block menu does.
                builder.positiveListener = (dialog, v) -> activity.toggleBlock();
                new InfoDialog(builder).show();
                return;
            }
            case 1: {
                // Reads the three password fields, then checks them in a fixed order and stops at
                // the first failure with its own toast: blank old password, blank new password,
                // new and confirm differing, then new shorter than six characters.
                ModifyPasswordFragment fragment = (ModifyPasswordFragment) target;
                EditText oldEditText = fragment.oldEditText;
                Editable oldText = oldEditText.getText();
                String oldPassword;
                if (oldText != null) {
                    oldPassword = oldText.toString();
                } else {
                    oldPassword = null;
                }
                EditText newEditText = fragment.newEditText;
                Editable newText = newEditText.getText();
                String newPassword;
                if (newText != null) {
                    newPassword = newText.toString();
                } else {
                    newPassword = null;
                }
                EditText confirmEditText = fragment.confirmEditText;
                Editable confirmText = confirmEditText.getText();
                // Objects.equals lets a null confirm text be compared; it counts as unequal to any
                // non-null new password.
                String confirmPassword = confirmText != null ? confirmText.toString() : null;
                if (oldPassword == null || StringUtils2.isBlank(oldPassword)) {
                    ToastCompat.makeText(R.string.att).show();
                } else if (newPassword == null || StringUtils2.isBlank(newPassword)) {
                    ToastCompat.makeText(R.string.ats).show();
                } else if (!Objects.equals(newPassword, confirmPassword)) {
                    ToastCompat.makeText(R.string.atw).show();
                } else if (newPassword.length() < 6) {
                    ToastCompat.makeText(R.string.atz).show();
                } else {
                    // The loading view is shown before the POST, and the request body carries only
                    // the old and new passwords, not the confirmation.
                    fragment.pageLoading.setVisibility(View.VISIBLE);
                    ApiRequests.requestJson("POST", "/api/users/updatePassword", null,
                            MapsKt.mapOf(new Pair<>("old_password", oldPassword),
                                    new Pair<>("new_password", newPassword)),
                            new ResponseCallback(fragment));
                }
                return;
            }
            case 2:
                CancelPayDialog.onButtonClick((CancelPayDialog) target, view);
                return;
            case 3: {
                CommentsOfSegmentActivity activity = (CommentsOfSegmentActivity) target;
                activity.finish();
                return;
            }
            case 4:
                ((MGTListDetailView) target).onClick(view);
                return;
            // Covers every code other than 0 to 4 and opens the score dialog through the holder's
            // view model.
            default: {
                EpisodeScoreAdapter.ScoreViewHolder holder = (EpisodeScoreAdapter.ScoreViewHolder) target;
                holder.viewmodel.showScoreDialog();
                return;
            }
        }
    }
}
