/*
 * Acts as one click listener for eight unrelated screens, with kind picking the branch and object
 * cast to the type that branch expects. The branches toggle a contribution section, go back on a
 * login page, save and submit a picked birth year, reset the gender choices, confirm a recharge
 * dialog, close a topic dialog, finish a comment page with a close result, or open the user level
 * screen. A kind and object that do not match throw ClassCastException, and unknown kinds do
 * nothing.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import app.nav.Router;

import app.util2.PrefsUtil;

import app.payment.dialog.NeverRechargeDialogFragment;


import app.passport.BaseLoginFragment;
import app.passport.vm.AgeGuideViewModel;


import app.dialog4.ViewExtensionsKt;

import app.topic.ui.ExcellentTopicDialog;

import account.AgeGuideDialogFragment;
import account.GenderGuideDialog;




import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.segment.comment.SegmentCommentDetailActivity;
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder;
import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import java.util.Objects;

 public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object object;
    public DialogClickListener(Object object, int kind) {

        this.kind = kind;
        this.object = object;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ContributionListHolder holder = (ContributionListHolder) this.object;
                // The selected state flips first, so the text and visibility below read the new
                // state.
                v.setSelected(!v.isSelected());
                MTypefaceTextView textView = (MTypefaceTextView) v;
                // The label switches between two string resources, and below 8 is View.GONE and 0
                // is View.VISIBLE.
                if (textView.isSelected()) {
                    textView.setText(holder.getContext().getResources().getString(R.string.abs));
                } else {
                    textView.setText(holder.getContext().getResources().getString(R.string.agh));
                }
                // Hide the section while the toggle is selected
                holder.collapsibleView.setVisibility(textView.isSelected() ? 8 : 0);
                return;
            }
            case 1: {
                BaseLoginFragment fragment = (BaseLoginFragment) this.object;
                fragment.onBackPressed();
                return;
            }
            case 2: {
                AgeGuideDialogFragment fragment = (AgeGuideDialogFragment) this.object;
                AgeGuideViewModel viewModel = fragment.getViewModel();
                MGTNumberPicker agePicker = fragment.agePicker;
                String age = String.valueOf(agePicker.getValue());
                Objects.requireNonNull(viewModel);
                if (age != null && age.length() > 0) {
                    // Only the year is picked, so the birthday falls on January 1st
                    String birthday = age + "-1-1";
                    // A picked year of 1990 is stored as "1990-1-1", and a flag records that the
                    // age guide was closed.
                    PrefsUtil.putString("KEY_BIRTHDAY", birthday);
                    PrefsUtil.putBoolean("KEY_HAS_CLOSE_AGE", true);
                }
                // The picker is read again, so submitBirthdayInfoIfNeed gets the bare year string,
                // not the built birthday.
                String selectedAge = String.valueOf(fragment.agePicker.getValue());
                if (selectedAge != null) {
                    AgeGuideViewModel.Companion.submitBirthdayInfoIfNeed(selectedAge);
                }
                // The dialog closes only after the year is stored and submitted, and the event is
                // logged last.
                fragment.dismiss();
                EventReporter.logEvent("\u5e74\u9f84\u9009\u62e9\u9875", null);
                return;
            }
            case 3: {
                GenderGuideDialog dialog = (GenderGuideDialog) this.object;
                TextView boySelect = dialog.tvBoySelect;
                // Both options go back to their texts and colors, and a color is applied only
                // while the dialog still has a context.
                boySelect.setText(dialog.getString(R.string.agf));
                Context context = dialog.getContext();
                if (context != null) {
                    dialog.tvBoySelect.setTextColor(ContextCompat.getColor(context, R.color.oz));
                }
                TextView girlSelect = dialog.tvGirlSelect;
                girlSelect.setText(dialog.getString(R.string.a_o));
                Context context1 = dialog.getContext();
                if (context1 != null) {
                    dialog.tvGirlSelect.setTextColor(ContextCompat.getColor(context1, R.color.po));
                }
                // The confirm state is checked again after both labels change.
                dialog.updateConfirmState();
                return;
            }
            case 4: {
                NeverRechargeDialogFragment fragment = (NeverRechargeDialogFragment) this.object;
                EventReporter.logEvent("\u7ee7\u7eed\u5145\u503c", null);
                // confirmAndDismiss runs first, then dismissAllowingStateLoss closes the dialog
                // even if its state was already saved.
                fragment.confirmAndDismiss();
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 5: {
                ExcellentTopicDialog dialog = (ExcellentTopicDialog) this.object;
                dialog.dismiss();
                return;
            }
            case 6: {
                SegmentCommentDetailActivity activity = (SegmentCommentDetailActivity) this.object;
                Intent intent = new Intent();
                intent.putExtra("operation", "close");
                // -1 is Activity.RESULT_OK, and the "close" operation extra goes back to the
                // caller with it.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 7: {
                LvHeaderViewHolder holder = (LvHeaderViewHolder) this.object;
                // An explicit intent built from the holder's context opens UserLevelActivity.
                holder.getContext().startActivity(new Intent(holder.getContext(), mobi.renvitec.userlevel.UserLevelActivity.class));
                return;
            }
            // No code passes another kind. The group's other lambdas belonged to a web client's
            // load tip (ContentWebViewClient has no tip now), a bottom menu's title row
            // (BottomMenuDialog opens it inline), a list footer's retry (ListPresenter's footer
            // calls loadMore itself) and a short-video page action that the tree's
            // ShortVideoDetailActivity does not have.
            default:
                return;
        }
    }
}
