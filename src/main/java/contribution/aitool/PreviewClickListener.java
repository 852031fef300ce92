/*
 * Popup menu action that opens an episode preview page by URL. It dismisses the popup and reads
 * the work type and id from the row view model's workInfo. It then builds a URL whose host depends
 * on the type and whose path is /workId/episodeId, with the episode title and list_preview mode as
 * bundle values, and hands it to UrlHandlerRouter.
 */
package contribution.aitool;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.toon.novel.ease.R;

import api.writing.ActivityBookList;
import api.writing.EpisodeList;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;

public final class PreviewClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final View anchorView;
    public final ContributionEpisodesAdapter.EpisodeViewHolder owner;
    public final EpisodeList.EpisodeSummary episode;

    public PreviewClickListener(PopupWindow popupWindow, View view, ContributionEpisodesAdapter.EpisodeViewHolder episodeViewHolder, EpisodeList.EpisodeSummary episodeSummary) {
        this.popup = popupWindow;
        this.anchorView = view;
        this.owner = episodeViewHolder;
        this.episode = episodeSummary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopupWindow popup = this.popup;
        View anchorView = this.anchorView;
        ContributionEpisodesAdapter.EpisodeViewHolder owner = this.owner;
        EpisodeList.EpisodeSummary episode = this.episode;
        popup.dismiss();
        UrlHandlerRouter urlHandler = UrlHandlerRouter.getInstance();
        Context context = anchorView.getContext();
        ActivityBookList.BookItem work = owner.getVm().workInfo;
        // Without workInfo, both type and workId fall back to 0, giving a path such as /0/57 for
        // episode 57 under the default host.
        int workId = 0;
        int type;
        if (work != null) {
            type = work.type;
        } else {
            type = 0;
        }
        ActivityBookList.BookItem work2 = owner.getVm().workInfo;
        if (work2 != null) {
            workId = work2.id;
        }
        int episodeId = episode.id;
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("episodeTitle", episode.title), new kotlin.Pair<>("mode", "list_preview"));
        String host = AppHelper.app().getResources().getString(R.string.bjl);
        // dialog novels use their own preview host
        if (type == 4) {
            // Only type 4 swaps the host resource; every other type, including the 0 used when
            // workInfo is missing, keeps the default. Example: type 4, work 12 and episode 57 give
            // the alternate host with path /12/57.
            host = AppHelper.app().getResources().getString(R.string.bi0);
        }
        String url = Router.buildUrlFull(null, host, "/" + workId + "/" + episodeId, bundle);
        // No callback is passed, so the outcome of opening the URL is not reported back here.
        urlHandler.openUrlWithCallback(context, url, null);
    }
}
