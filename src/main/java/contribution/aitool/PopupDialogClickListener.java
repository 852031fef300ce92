/*
 * Popup menu action for an episode row. It closes the popup and then, if the activity behind the
 * anchor view is still alive, shows a confirmation dialog whose positive action is a
 * MultiActionHandler built from the context, episode and holder.
 */
package contribution.aitool;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.toon.novel.ease.R;

import api.writing.EpisodeList;

import app.callback2.MultiActionHandler;
import app.dialog2.InfoDialog;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;

/**
 * Popup action that asks for confirmation first. The positive button hands this episode and holder
 * to MultiActionHandler, which deletes the episode.
 */
public final class PopupDialogClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final ContributionEpisodesAdapter.EpisodeViewHolder owner;
    public final View view;
    public final EpisodeList.EpisodeSummary episode;

    public PopupDialogClickListener(PopupWindow popupWindow, ContributionEpisodesAdapter.EpisodeViewHolder episodeViewHolder, View view, EpisodeList.EpisodeSummary episodeSummary) {
        this.popup = popupWindow;
        this.owner = episodeViewHolder;
        this.view = view;
        this.episode = episodeSummary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clicked) {
        PopupWindow popup = this.popup;
        ContributionEpisodesAdapter.EpisodeViewHolder owner = this.owner;
        View view = this.view;
        EpisodeList.EpisodeSummary episode = this.episode;
        popup.dismiss();
        // The context comes from the view captured at construction, not from the clicked view.
        Context context = view.getContext();
        // When the context's activity is gone, the click ends after the dismiss.
        if (SplitUtils.isActivityAlive(context)) {
            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(context);
            // Only the message and the positive listener are set on the builder. It is then handed
            // to ViewInflater.show rather than passed to the InfoDialog constructor.
            builder.message = context.getString(R.string.n1);
            builder.positiveListener = new MultiActionHandler(context, episode, owner);
            ViewInflater.show(builder);
        }
    }
}
