package mobi.renvitec.home.bookshelf;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import belnotra.ActivityViewModels;
import belnotra.BasePageActivity;

import app.download2.ContentDownloadCallback;
import app.download2.DownloadEpisodeAdapter;
import app.download2.DownloadResultCallback;
import app.download2.DownloadViewModel;
import app.fiction.model.EpisodeListResponse;
import app.nav.PageInfoHolder;
import app.util2.ApiRequests;

import download5.AddItemsTask;
import download5.DownloadManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The download page of one content: a grid of its episodes with their downloaded marks, the
 * episode count, the user's coupons and coin balance, and the bottom bar. ContentDownloadCallback
 * fills it from the episode list response, DownloadStatusListener marks the episodes that already
 * have a download task.
 */
public class ContentDownloadActivity extends BasePageActivity implements View.OnClickListener {

    public int contentId;

    public int contentType;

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

    public GridView episodeGrid;

    /** Shows the number of selected episodes; enabled only when some are selected. */
    public TextView downloadButton;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "作品下载页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_download);
        this.headerTitle = findViewById(R.id.contentDownloadCount);
        this.episodeGrid = findViewById(R.id.contentDownloadGrid);
        this.loadingView = findViewById(R.id.contentDownloadLoading);
        this.bottomBar = findViewById(R.id.contentDownloadBottomBar);
        this.footerLabel = findViewById(R.id.contentDownloadCoupons);
        this.rightLabel = findViewById(R.id.contentDownloadBalance);
        this.downloadButton = findViewById(R.id.contentDownloadButton);
        this.titleView.setText(R.string.a08);
        this.episodeAdapter = new DownloadEpisodeAdapter();
        this.episodeGrid.setAdapter(this.episodeAdapter);
        this.downloadButton.setOnClickListener(this);
        // Tapping an episode that is not downloaded yet checks or unchecks it.
        this.episodeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EpisodeListResponse.EpisodeInfo episodeInfo = episodeAdapter.episodes.get(position);
                if (episodeInfo.isDownloaded) {
                    return;
                }
                episodeInfo.isSelected = !episodeInfo.isSelected;
                episodeAdapter.notifyDataSetChanged();
                updateSelectedInfo();
            }
        });
        // The purchase sheet (EpisodeDownloadDialog) sets pointsEnough once the points purchase
        // went through; the checked episodes are then downloaded.
        ActivityViewModels.INSTANCE.getVM(this, DownloadViewModel.class).pointsEnough.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pointsEnough) {
                downloadSelected();
            }
        });
        Uri uri = getIntent().getData();
        // Opened as downloaded/<contentId>?contentType=..&_language=.. (Router.openDownloadDetail).
        if (uri != null) {
            this.contentId = Integer.parseInt(uri.getPath().substring(1));
            this.contentType = Integer.parseInt(uri.getQueryParameter("contentType"));
            this.pageLanguage = uri.getQueryParameter("_language");
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(this.contentId));
            if (!TextUtils.isEmpty(this.pageLanguage)) {
                params.put("_language", this.pageLanguage);
            }
            ApiRequests.getJson("/api/content/episodes", params, new ContentDownloadCallback(this, this), EpisodeListResponse.class);
        }
    }

    /**
     * The download button: asks the price of the checked episodes (type 0); DownloadResultCallback
     * then downloads them or opens the purchase sheet.
     */
    @Override
    public void onClick(View v) {
        StringBuilder episodeIds = new StringBuilder();
        int checkedCount = 0;
        for (EpisodeListResponse.EpisodeInfo episodeInfo : getOrderedEpisodes()) {
            if (episodeInfo.isSelected && !episodeInfo.isDownloaded) {
                if (episodeIds.length() > 0) {
                    episodeIds.append(",");
                }
                episodeIds.append(episodeInfo.id);
                checkedCount++;
            }
        }
        EpisodeDownloadDialog.EpisodeDownloader.requestDownload(this.contentId, episodeIds.toString(), 0,
                new DownloadResultCallback(this, episodeIds, checkedCount));
    }

    /**
     * Queues the checked episodes in reading order; DownloadCallback gets the content's tasks back.
     */
    public void downloadSelected() {
        ArrayList<EpisodeListResponse.EpisodeInfo> selected = new ArrayList<>();
        for (EpisodeListResponse.EpisodeInfo episodeInfo : getOrderedEpisodes()) {
            if (episodeInfo.isSelected && !episodeInfo.isDownloaded) {
                selected.add(episodeInfo);
            }
        }
        DownloadManager2.executor.execute(new AddItemsTask(DownloadManager2.getInstance(), this.contentId, selected,
                new DownloadCallback(this), this.contentType));
    }

    /**
     * Shows how many episodes are checked on the download button.
     */
    public void updateSelectedInfo() {
        int checkedCount = 0;
        for (EpisodeListResponse.EpisodeInfo episodeInfo : this.episodes) {
            if (episodeInfo.isSelected && !episodeInfo.isDownloaded) {
                checkedCount++;
            }
        }
        this.downloadButton.setText(String.format(getResources().getString(R.string.a0o), checkedCount));
        this.downloadButton.setEnabled(checkedCount > 0);
    }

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

    /**
     * Told on the download manager's thread with the content's tasks once the checked episodes are
     * queued; DownloadDoneTask marks them on the main thread.
     */
    public static class DownloadCallback implements DownloadManager2.ResultCallback {
        public final ContentDownloadActivity activity;

        public DownloadCallback(ContentDownloadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(Object result) {
            activity.runOnUiThread(new DownloadDoneTask(this, (ArrayList) result));
        }
    }
}
