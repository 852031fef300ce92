/*
 * Runnable posted by DownloadStatusListener through runOnUiThread. It notifies the activity's
 * episode adapter so cells redraw their downloaded markers.
 */
package app.download2;

public class RefreshAdapterTask implements Runnable {
    public final DownloadStatusListener activity;

    public RefreshAdapterTask(DownloadStatusListener episodesDownloadActivity) {
        this.activity = episodesDownloadActivity;
    }

    @Override
    public void run() {
        activity.activity.episodeAdapter.notifyDataSetChanged();
    }
}
