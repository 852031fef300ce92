/*
 * Advances a voice-to-text guide on each click, using flags captured at construction plus the
 * activity's hasPendingSave. If the guide was already shown, the click hides the clicked view and
 * notifies the runnable chain. If the guide is enabled and no save is pending, the click turns the
 * guide into a taller confirmation step. Otherwise the click hides the guide, records the guide as
 * seen in preferences, and notifies the chain.
 */
package app.contribution.role;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.toon.novel.ease.R;

import app.ui.text.RunnableChain;
import app.util2.PrefsUtil;
import app.util2.ScreenUtils;

import java.util.Objects;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class VoiceGuideClickListener implements View.OnClickListener {
    public final BeldaVikEditActivity activity;
    public final boolean guideShown;
    public final RunnableChain callback;
    public final boolean guideEnabled;
    public final TextView guideText;
    public final View guideParent;
    public final View dismissView;
    public final View hintView;
    public final View confirmView;

    public VoiceGuideClickListener(BeldaVikEditActivity activity, boolean guideShown, RunnableChain callback, boolean guideEnabled, TextView guideText, View guideParent, View dismissView, View hintView, View confirmView) {
        this.activity = activity;
        this.guideShown = guideShown;
        this.callback = callback;
        this.guideEnabled = guideEnabled;
        this.guideText = guideText;
        this.guideParent = guideParent;
        this.dismissView = dismissView;
        this.hintView = hintView;
        this.confirmView = confirmView;
    }

    @Override
    public final void onClick(View view) {
        BeldaVikEditActivity editActivity = this.activity;
        boolean shown = this.guideShown;
        RunnableChain runnableChain = this.callback;
        boolean enabled = this.guideEnabled;
        TextView textView = this.guideText;
        View parentView = this.guideParent;
        View dismiss = this.dismissView;
        View hint = this.hintView;
        View confirm = this.confirmView;
        Objects.requireNonNull(editActivity);
        if (shown) {
            view.setVisibility(View.GONE);
            runnableChain.notifyParent();
        } else if (enabled && !editActivity.hasPendingSave) {
            textView.setText(editActivity.getString(R.string.wf));
            ((ConstraintLayout.LayoutParams) parentView.getLayoutParams()).height = ScreenUtils.dpToPxWithContext(editActivity, 60.0f);
            dismiss.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            // Records the guide as seen at the confirm step as well, so the guide counts as shown
            // even if the user never clicks again.
            PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_DIALOG_NOVEL_VOICE_TO_TEXT_GUIDE", true);
            editActivity.hasPendingSave = true;
        } else {
            view.setVisibility(View.GONE);
            PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_DIALOG_NOVEL_VOICE_TO_TEXT_GUIDE", true);
            // The chain is notified only on the paths that close the guide, never at the confirm
            // step.
            runnableChain.notifyParent();
        }
    }
}
