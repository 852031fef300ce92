/*
 * Holds the episode-edit activity it was built with as that page's bottom-layout callback,
 * declaring no methods of its own.
 */
package app.listeners;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout;

public class BottomLayoutListener implements ContributionNovelEditBottomLayout.BottomLayoutCallback {
    public final ContributionEpisodeEditActivity activity;

    public BottomLayoutListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }
}
