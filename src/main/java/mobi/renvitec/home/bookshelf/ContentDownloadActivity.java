package mobi.renvitec.home.bookshelf;

import android.view.View;
import android.widget.TextView;

import belnotra.BasePageActivity;

import app.download2.DownloadEpisodeAdapter;
import app.fiction.model.EpisodeListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The download page of one content: a grid of its episodes with their downloaded marks, the
 * episode count, the user's coupons and coin balance, and the bottom bar. ContentDownloadCallback
 * fills it from the episode list response, DownloadStatusListener marks the episodes that already
 * have a download task.
 */
public class ContentDownloadActivity extends BasePageActivity {

    public int contentId;

    /** The episodes of the content as the response listed them. */
    public ArrayList<EpisodeListResponse.EpisodeInfo> episodes;

    public DownloadEpisodeAdapter episodeAdapter;

    /** Shown until the episode list response arrives. */
    public View loadingView;

    /** The episode count. */
    public TextView headerTitle;

    /** The user's download coupons. */
    public TextView footerLabel;

    /** The user's coin balance. */
    public TextView rightLabel;

    /** Shown only once the content has episodes. */
    public View bottomBar;

    /**
     * A copy of the episodes in reading order (by weight).
     */
    public ArrayList<EpisodeListResponse.EpisodeInfo> getOrderedEpisodes() {
        ArrayList<EpisodeListResponse.EpisodeInfo> ordered = new ArrayList<>(episodes);
        Collections.sort(ordered, new Comparator<EpisodeListResponse.EpisodeInfo>() {
            @Override
            public int compare(EpisodeListResponse.EpisodeInfo a, EpisodeListResponse.EpisodeInfo b) {
                return Integer.compare(a.weight, b.weight);
            }
        });
        return ordered;
    }
}
