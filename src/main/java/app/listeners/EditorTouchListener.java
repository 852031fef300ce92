/*
 * On each finger lift over the episode editor's title field, it puts the page into typing mode: it
 * closes an open phrase panel, hides the toolbar animation and the keyboard toolbar, then shows
 * the soft keyboard for the title.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import app.keyboard.PanelResetTask;
import app.keyboard.PhrasePopupHelper;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public final class EditorTouchListener implements View.OnTouchListener {
    public final ContributionEpisodeEditActivity activity;

    public EditorTouchListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
        int flag = ContributionEpisodeEditActivity.DEFAULT_FLAG;
        Objects.requireNonNull(contributionEpisodeEditActivity);
        // Action 1 is MotionEvent.ACTION_UP, and every other action returns at once. Both paths
        // return false, so the touch still reaches the view's own handling, such as placing the
        // caret.
        if (motionEvent.getAction() != 1) {
            return false;
        }
        contributionEpisodeEditActivity.isEditorReady = true;
        PhrasePopupHelper helper = contributionEpisodeEditActivity.phrasePopupHelper;
        // Only an open phrase panel is closed: it is hidden, its state is updated with true, and a
        // PanelResetTask runs on the root view 200 ms later.
        if (helper.panelView.isShown()) {
            helper.hidePanel();
            helper.updateState(true);
            helper.rootView.postDelayed(new PanelResetTask(helper), 200L);
        }
        contributionEpisodeEditActivity.toolbarAnimator.hide();
        // 8 is View.GONE, so the toolbar also gives up its layout space.
        contributionEpisodeEditActivity.keyboardToolbar.setVisibility(8);
        contributionEpisodeEditActivity.showKeyboardForEditText(contributionEpisodeEditActivity.titleEditText);
        return false;
    }
}
