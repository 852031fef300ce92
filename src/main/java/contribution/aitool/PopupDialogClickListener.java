package contribution.aitool;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.toon.novel.ease.R;

import api.writing.EpisodeList;

import dialog.CommonDialog;
import helper.DialogUtils;
import lang.Checks;
import listeners.EpisodeDialogListener;

/**
 * Popup action that asks for confirmation first. The positive button hands this episode and holder
 * to EpisodeDialogListener.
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
        // The popup is dismissed even when no dialog follows.
        popup.dismiss();
        Context context = view.getContext();
        // When the context fails Checks.isUsable, the click ends after the dismiss.
        if (Checks.isUsable(context)) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder.message = context.getString(R.string.n1);
            builder.positiveListener = new EpisodeDialogListener(context, episode, owner);
            DialogUtils.show(builder);
        }
    }
}
