/*
 * Fills the content download screen once the episode list arrives. It hides the loading view. On a
 * successful response with at least one episode, it stores the episodes on the page and refills
 * and redraws the episode adapter. It then writes the episode count, couponsCount and coinBalance
 * into the header, footer and right labels. Next it asks DownloadManager2, off the UI flow, for
 * the tasks already saved under the page's contentId, so DownloadStatusListener can mark those
 * episodes. Last, it shows the bottom bar.
 */
package app.download2;

import android.view.View;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import app.buffer.CollectionUtils2;
import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import app.fiction.model.EpisodeListResponse;

import download5.DownloadManager2;

import mobi.renvitec.home.bookshelf.ContentDownloadActivity;

public class ContentDownloadCallback extends ActivityCallback {
    public final ContentDownloadActivity activity;

    /**
     * Takes two activity references. The first is kept in the field and used for
     * getOrderedEpisodes, one resource lookup and the bottom bar. The second goes to
     * ActivityCallback and is what getPage() returns in handleData.
     */
    public ContentDownloadCallback(ContentDownloadActivity activity, ContentDownloadActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data, int clientRev, Map headers) {
        EpisodeListResponse episodeResponse = (EpisodeListResponse) data;
        ((ContentDownloadActivity) getPage()).loadingView.setVisibility(View.GONE);
        // A failed response or an empty list leaves only the loading view hidden: no labels are
        // set and the bottom bar keeps its previous visibility.
        if (ApiRequests.isSuccessResponse(episodeResponse)) {
            if (CollectionUtils2.isNotEmpty(episodeResponse.data)) {
                ((ContentDownloadActivity) getPage()).episodes = episodeResponse.data;

                ((ContentDownloadActivity) getPage()).episodeAdapter.episodes = activity.getOrderedEpisodes();
                ((ContentDownloadActivity) getPage()).episodeAdapter.notifyDataSetChanged();

                ((ContentDownloadActivity) getPage()).headerTitle.setText(
                        String.format(activity.getResources().getString(R.string.a6s), episodeResponse.data.size()));
                ((ContentDownloadActivity) getPage()).footerLabel.setText(
                        String.format(((ContentDownloadActivity) getPage()).getResources().getString(R.string.a07), episodeResponse.couponsCount));
                ((ContentDownloadActivity) getPage()).rightLabel.setText(
                        String.format(((ContentDownloadActivity) getPage()).getResources().getString(R.string.a09), episodeResponse.coinBalance));

                ContentDownloadActivity page = (ContentDownloadActivity) getPage();
                // Fails fast with a NullPointerException before the async task lookup if the page
                // is gone, instead of handing a null page to DownloadStatusListener.
                Objects.requireNonNull(page);
                DownloadManager2.getInstance().getTasksAsync(page.contentId, new DownloadStatusListener(page));

                // Shown only on the success path, after the labels are filled, so the bar never
                // appears over an empty list.
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
