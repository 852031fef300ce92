package app.listeners;

import app.editor.TextReplacerView;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

/**
 * Keeps the activity reference and overrides no listener methods.
 */
public class EpisodeEditCallback implements TextReplacerView.TextReplacerListener {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditCallback(final ContributionEpisodeEditActivity activity) {
        this.activity = activity;
    }
}
