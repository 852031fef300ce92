/*
 * Does one of two jobs picked by kind, using the target object and boolean flag given at
 * construction. Kind 0 treats the target as a download id and always drops that id's pending
 * callback from DownloadRegistry. When the flag is set, it also looks for the download among the
 * manager's current downloads, then in its download index, and removes it if found. Any other kind
 * scrolls a comic reader binding's scroll view fully to one end, with the flag choosing which end.
 * Every throwable, checked or not, leaves run unchanged through sneakyThrow.
 */
package app.audio.source;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.util.Iterator;

import app.splitinstall.SplitUtils;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.renvitec_comic_reader.databinding.ActivityCartoonBoomBinding;

public final class DownloadRemoveTask implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public DownloadRemoveTask(Object obj, boolean flag, int kind) {
        this.kind = kind;
        this.target = obj;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Download download;
            Object obj;
            switch (this.kind) {
                case 0:
                    String str = (String) this.target;
                    boolean shouldRemove = this.flag;
                    SplitUtils.checkParameterNotNull(str, "$id");
                    // The pending callback is removed whether or not the download itself is
                    // removed, and before the flag is checked.
                    DownloadRegistry.INSTANCE.getPendingCallbacks().remove(str);
                    if (shouldRemove) {
                        DownloadManager downloadManager = DownloadRegistry.INSTANCE.getDownloadManager();
                        // An unset download manager ends the task with the uninitialized-property
                        // error. The throw null after it only marks the branch as ending; the same
                        // pattern repeats for each later read of the manager.
                        if (downloadManager == null) {
                            SplitUtils.throwUninitialized("downloadManager");
                            throw null;
                        }
                        Iterable<Download> currentDownloads = downloadManager.getCurrentDownloads();
                        SplitUtils.requireNonNullNamed(currentDownloads, "downloadManager.currentDownloads");
                        Iterator<Download> iterator = currentDownloads.iterator();
                        // Linear search for the first current download whose request id equals the
                        // id; obj ends as null when none matches.
                        while (true) {
                            if (!iterator.hasNext()) {
                                obj = null;
                                break;
                            } else {
                                obj = iterator.next();
                                if (SplitUtils.areEqual(((Download) obj).request.id, str)) {
                                    break;
                                }
                            }
                        }
                        download = (Download) obj;
                        // A download missing from the current ones may still be stored in the
                        // download index, so the index is asked next.
                        if (download == null) {
                            DownloadManager downloadManager2 = DownloadRegistry.INSTANCE.getDownloadManager();
                            if (downloadManager2 == null) {
                                SplitUtils.throwUninitialized("downloadManager");
                                throw null;
                            }
                            download = downloadManager2.getDownloadIndex().getDownload(str);
                        }
                        // When neither the current downloads nor the index know the id, nothing is
                        // removed.
                        if (download != null) {
                            DownloadManager downloadManager3 = DownloadRegistry.INSTANCE.getDownloadManager();
                            if (downloadManager3 == null) {
                                SplitUtils.throwUninitialized("downloadManager");
                                throw null;
                            }
                            downloadManager3.removeDownload(str);
                        }
                    }
                    break;
                default:
                    ActivityCartoonBoomBinding activityCartoonBoomBinding = (ActivityCartoonBoomBinding) this.target;
                    boolean toTop = this.flag;
                    int activityIndex = CartoonBoomActivity.DEFAULT_ID;
                    SplitUtils.checkParameterNotNull(activityCartoonBoomBinding, "$this_apply");
                    // The flag picks which of the two direction codes fullScroll gets.
                    activityCartoonBoomBinding.scrollView.fullScroll(toTop ? 33 : 130);
                    break;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword here only gives the statement a form
            // Java accepts.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones from the download index, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
