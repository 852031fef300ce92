/*
 * Receives a fragment result on the episode-edit page and forwards the phrase it carries to the
 * page's view model as a quick word.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public final class EditorResultListener implements FragmentResultListener {
    public final ContributionEpisodeEditActivity activity;

    public EditorResultListener(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
        int flag = ContributionEpisodeEditActivity.DEFAULT_FLAG;
        Objects.requireNonNull(contributionEpisodeEditActivity);
        // getString returns null when the bundle has no KEY_RESULT_PHRASE entry, and that null is
        // passed on unchanged, with 0 as the first argument.
        String string = bundle.getString("KEY_RESULT_PHRASE");
        contributionEpisodeEditActivity.viewModel.addQuickWord(0, string);
    }
}
