/*
 * A LiveData observer for the episode-edit page whose reaction is chosen by the type code given at
 * construction. Type 0 passes a QuickWordConfig to the novel view model. Any other code ignores
 * the value and hides the page's loading dialog.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import belnotra.BasePageActivity;
import api.writing.QuickWordConfig;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public final class ObserverAdapter implements Observer {
    public final ContributionEpisodeEditActivity target;
    public final int type;

    public ObserverAdapter(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int type) {
        this.type = type;
        this.target = contributionEpisodeEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Type 0 must observe QuickWordConfig values, or the cast fails. The default branch works
        // on the page as a BasePageActivity, so any emitted value, null included, just closes the
        // dialog.
        switch (this.type) {
            case 0:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.target;
                QuickWordConfig quickWordConfig = (QuickWordConfig) obj;
                contributionEpisodeEditActivity.novelEditViewModel.setNovelInfo(quickWordConfig);
                return;
            default:
                BasePageActivity basePageActivity = this.target;
                int flag = ContributionEpisodeEditActivity.DEFAULT_FLAG;
                basePageActivity.hideLoadingDialog();
                return;
        }
    }
}
