/*
 * Refreshes a task row when an EpisodeTask reports an update. It re-binds the progress and status
 * text through DownloadListAdapter2 for the view captured at bind time.
 */
package app.download2;

import android.view.View;

import download5.EpisodeTask;

public class ViewTagCallback implements EpisodeTask.TaskUpdateListener {
    public final DownloadListAdapter2 presenter;
    public final View view;

    public ViewTagCallback(DownloadListAdapter2 presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onUpdate(EpisodeTask task) {
        // the view may already show another task
        if (view.getTag() != task) return;
        // Progress is bound before status, and both use the same task instance checked above.
        presenter.bindProgressText(view, task);
        presenter.bindStatusText(view, task);
    }
}
