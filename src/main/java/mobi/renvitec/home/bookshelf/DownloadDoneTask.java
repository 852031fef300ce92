/*
 * Runs when a batch of episode downloads completes. It shows a short toast, marks each finished
 * episode in the activity's list as downloaded and no longer selected, then redraws the list and
 * updates the selection info.
 */
package mobi.renvitec.home.bookshelf;

import com.toon.novel.ease.R;

import java.util.ArrayList;

import download5.EpisodeTask;

import app.fiction.model.EpisodeListResponse;

public class DownloadDoneTask implements Runnable {

    public final ContentDownloadActivity.DownloadCallback owner;
    public final ArrayList tasks;

    public DownloadDoneTask(ContentDownloadActivity.DownloadCallback act, ArrayList arrayList) {
        this.owner = act;
        this.tasks = arrayList;
    }

    @Override
    public void run() {
        this.owner.activity.makeShortToast(R.string.a0q);
        // Marks the episode of every finished task as downloaded and unselected
        for (EpisodeTask task : (ArrayList<EpisodeTask>) this.tasks) {
            // Episodes are matched by episode id, and the first match ends the inner search.
            for (EpisodeListResponse.EpisodeInfo episodeInfo : this.owner.activity.episodes) {
                if (task.episodeId == episodeInfo.id) {
                    episodeInfo.isDownloaded = true;
                    episodeInfo.isSelected = false;
                    break;
                }
            }
        }
        // The adapter is redrawn once, after every flag has changed, so all new states appear in
        // one pass.
        this.owner.activity.episodeAdapter.notifyDataSetChanged();
        ContentDownloadActivity contentDownloadActivity = this.owner.activity;
        contentDownloadActivity.updateSelectedInfo();
    }
}
