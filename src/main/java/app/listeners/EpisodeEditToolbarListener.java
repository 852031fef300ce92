/*
 * Holds the episode edit activity as a ContributionKeyboardEditorToolbarLayout.ToolbarCallback;
 * the class body adds no methods of its own.
 */
package app.listeners;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout;

public class EpisodeEditToolbarListener implements ContributionKeyboardEditorToolbarLayout.ToolbarCallback {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditToolbarListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }
}
