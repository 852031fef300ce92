/*
 * Marks which listed episodes already have a saved download task. It matches each task's episodeId
 * against each episode's id, sets isDownloaded on the first match, and then posts an adapter
 * refresh to the UI thread.
 */
package app.download2;

import java.util.ArrayList;

import app.fiction.model.EpisodeListResponse;

import download5.DownloadManager2;
import download5.EpisodeTask;

import mobi.renvitec.home.bookshelf.ContentDownloadActivity;

public class DownloadStatusListener implements DownloadManager2.ResultListener<ArrayList<EpisodeTask>> {

    public final ContentDownloadActivity activity;

    public DownloadStatusListener(ContentDownloadActivity episodesDownloadActivity) {
        this.activity = episodesDownloadActivity;
    }

    @Override
    public void onResult(ArrayList<EpisodeTask> obj) {
        // Nested scan, tasks times episodes, breaking after the first match per task. Flags are
        // only ever set to true here, never cleared.
        for (EpisodeTask searchAllNovelItem : (ArrayList<EpisodeTask>) obj) {
            for (EpisodeListResponse.EpisodeInfo searchAllNovels : activity.episodes) {
                if (searchAllNovelItem.episodeId == searchAllNovels.id) {
                    searchAllNovels.isDownloaded = true;
                    break;
                }
            }
        }
        // Views may only be touched on the UI thread, so the redraw is posted through
        // runOnUiThread rather than run in this callback.
        activity.runOnUiThread(new RefreshAdapterTask(this));
    }
}
