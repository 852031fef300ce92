/*
 * Runs when the episode editor's ViewStub inflates, building a FeedCardHolder on the new view. The
 * holder is wired to the activity through a ToolbarModeListener that also carries the
 * RunnableChain given at construction.
 */
package app.listeners;

import android.view.View;
import android.view.ViewStub;

import java.util.Objects;

import app.editor.FeedCardHolder;
import app.ui.text.RunnableChain;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ToolbarModeListener;

public final class EditorInflateListener implements ViewStub.OnInflateListener {
    public final ContributionEpisodeEditActivity activity;
    public final RunnableChain presenter;

    public EditorInflateListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity, RunnableChain runnableChain) {
        this.activity = contributionEpisodeEditActivity;
        this.presenter = runnableChain;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
        RunnableChain runnableChain = this.presenter;
        int flag = ContributionEpisodeEditActivity.DEFAULT_FLAG;
        // Fails with NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(contributionEpisodeEditActivity);
        // The holder is not kept in a field here; it receives the activity, the inflated view, and
        // a ToolbarModeListener made from the activity and the stored RunnableChain.
        new FeedCardHolder(contributionEpisodeEditActivity, view, new ToolbarModeListener(contributionEpisodeEditActivity, runnableChain));
    }
}
