/*
 * Static methods that match the DownloadManager.Listener callbacks, each taking the listener and
 * the manager first. Every body is empty, so calling one has no effect.
 */
package app.media.callbacks;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

// Empty default handlers for DownloadManager.Listener callbacks.
public final class DownloadListenerKt {
    /**
     * No argument is read, so a null listener, manager, download or exception passes without
     * error.
     */
    public static void notifyDownloadError(DownloadManager.Listener listener, DownloadManager downloadManager, Download download, Exception e) {
    }

    public static void notifyDownloadRemoved(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    public static void notifyDownloadsPaused(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
    }

    public static void notifyIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void notifyInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    /**
     * The requirements and the int are ignored like every other argument.
     */
    public static void notifyRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int i) {
    }

    public static void notifyWaitingForRequirements(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
    }
}
