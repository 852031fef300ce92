/*
 * Serves as one click listener for several unrelated screens. The caseId given at construction
 * picks the branch in onClick, and target must be of the type that branch casts it to, or a
 * ClassCastException is thrown. Cases 0 to 5 drive the gender guide dialog, the never-recharge
 * dialog, a channel page, a comment detail screen, a user-level header and an audio float window.
 * Any other id treats target as a BottomMenuDialog to dismiss.
 */
package account;

import app.splitinstall.SplitUtils;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.toon.novel.ease.R;

import app.channel2.ChannelFragment;
import app.core2.UserManager;
import app.nav.Router;
import app.paging2.BaseViewHolder;

import floatwindow.AudioFloatWindow;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.segment.comment.SegmentCommentDetailActivity;
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder;

import app.payment.dialog.NeverRechargeDialogFragment;

import app.menu.BottomMenuDialog;

public final class GenericClickListener implements View.OnClickListener {
    /**
     * Only 0 through 5 have their own branches; every other value, including negatives, reaches
     * the default branch.
     */
    public final int caseId;
    public final Object target;

    public GenericClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch(this.caseId) {
            case 0:
                // Resets the boy and girl labels to their texts and colors (po for boy, oz for
                // girl), then lets the dialog recompute its confirm state.
                GenderGuideDialog genderDialog = (GenderGuideDialog)this.target;
                int genderState = GenderGuideDialog.STATE_NONE;
                SplitUtils.checkParameterNotNull(genderDialog, "this$0");
                TextView boyLabel = genderDialog.tvBoySelect;
                if (boyLabel == null) {
                    SplitUtils.throwUninitialized("tvBoySelect");
                    throw null;
                } else {
                    boyLabel.setText(genderDialog.getString(R.string.a_o));
                    Context boyContext = genderDialog.getContext();
                    // The text is always set, but the color is applied only when the dialog still
                    // has a Context, that is, while it is attached.
                    if (boyContext != null) {
                        TextView boyText = genderDialog.tvBoySelect;
                        if (boyText == null) {
                            SplitUtils.throwUninitialized("tvBoySelect");
                            throw null;
                        }

                        boyText.setTextColor(ContextCompat.getColor(boyContext, R.color.po));
                    }

                    TextView girlLabel = genderDialog.tvGirlSelect;
                    if (girlLabel == null) {
                        SplitUtils.throwUninitialized("tvGirlSelect");
                        throw null;
                    } else {
                        girlLabel.setText(genderDialog.getString(R.string.agf));
                        Context girlContext = genderDialog.getContext();
                        if (girlContext != null) {
                            TextView girlText = genderDialog.tvGirlSelect;
                            if (girlText == null) {
                                SplitUtils.throwUninitialized("tvGirlSelect");
                                throw null;
                            }

                            girlText.setTextColor(ContextCompat.getColor(girlContext, R.color.oz));
                        }

                        genderDialog.updateConfirmState();
                    }
                }
                break;
            case 1:
                NeverRechargeDialogFragment rechargeDialog = (NeverRechargeDialogFragment)this.target;
                int rechargeValue = NeverRechargeDialogFragment.initialValue;
                SplitUtils.checkParameterNotNull(rechargeDialog, "this$0");
                // The button is reported as a click first, then the dialog is dismissed.
                // dismissWithResult needs requireActivity, which throws IllegalStateException if
                // the dialog is no longer attached to an activity.
                EventReporter.reportButtonClick("仍要退出", null);
                rechargeDialog.dismissAllowingStateLoss();
                rechargeDialog.dismissWithResult(rechargeDialog.requireActivity());
                break;
            case 2:
                ChannelFragment channelFragment = (ChannelFragment)this.target;
                SplitUtils.checkParameterNotNull(channelFragment, "this$0");
                // The channel page's own name is passed as the source, so the opened screen knows
                // which channel it came from.
                Router.openFromSourceWithType(channelFragment.getContext(), 3, channelFragment.getPageInfo().name, 0);
                break;
            case 3:
                SegmentCommentDetailActivity commentActivity = (SegmentCommentDetailActivity)this.target;
                int commentType = SegmentCommentDetailActivity.DEFAULT_COMMENT_TYPE;
                SplitUtils.checkParameterNotNull(commentActivity, "this$0");
                commentActivity.finish();
                break;
            case 4:
                BaseViewHolder headerHolder = (LvHeaderViewHolder)this.target;
                int headerType = LvHeaderViewHolder.TYPE_HEADER;
                SplitUtils.checkParameterNotNull(headerHolder, "this$0");
                // The profile opened is always the current user's, taken from UserManager, not one
                // tied to the header's data.
                Router.openUserProfile(headerHolder.getContext2(), UserManager.getUserId());
                break;
            case 5:
                AudioFloatWindow floatWindow = (AudioFloatWindow)this.target;
                floatWindow.closeWindow(0);
                break;
            default:
                // Dismissing with state loss allowed lets the menu close even after its host has
                // saved its instance state.
                DialogFragment menuDialog = (BottomMenuDialog)this.target;
                SplitUtils.checkParameterNotNull(menuDialog, "this$0");
                menuDialog.dismissAllowingStateLoss();
        }

    }
}
