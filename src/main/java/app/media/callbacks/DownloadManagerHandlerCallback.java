/*
 * Applies messages from a download manager's handler to the manager's state and then notifies each
 * listener in f. Message 0 installs the initial download list, 1 updates the counters, and 2
 * applies a single download change.
 */
package app.media.callbacks;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DownloadManagerHandlerCallback implements Handler.Callback {
    public final DownloadManager manager;

    public DownloadManagerHandlerCallback(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        DownloadManager downloadManager = this.manager;
        Requirements requirements = DownloadManager.DEFAULT_REQUIREMENTS;
        Objects.requireNonNull(downloadManager);
        int i = message.what;
        // The list from the message is wrapped read-only into o. d() is called before the
        // listeners get onInitialized, and its result decides whether a() runs after them.
        if (i == 0) {
            List list = (List) message.obj;
            downloadManager.i = true;
            downloadManager.o = Collections.unmodifiableList(list);
            boolean needsNotify = downloadManager.d();
            Iterator<DownloadManager.Listener> it = downloadManager.f.iterator();
            while (it.hasNext()) {
                it.next().onInitialized(downloadManager);
            }
            if (needsNotify) {
                downloadManager.a();
            }
        } else if (i == 1) {
            int arg1 = message.arg1;
            int arg2 = message.arg2;
            // g is lowered by arg1 and h is replaced by arg2. For example, g = 3 and arg1 = 2
            // leave g = 1, and listeners get onIdle only if isIdle() then returns true.
            downloadManager.g -= arg1;
            downloadManager.h = arg2;
            if (downloadManager.isIdle()) {
                Iterator<DownloadManager.Listener> it2 = downloadManager.f.iterator();
                while (it2.hasNext()) {
                    it2.next().onIdle(downloadManager);
                }
            }
        } else if (i == 2) {
            DownloadManager.b_2 update = (DownloadManager.b_2) message.obj;
            // The update's list c replaces o before any listener runs, so listeners already see
            // the new list.
            downloadManager.o = Collections.unmodifiableList(update.c);
            Download download = update.a;
            boolean needsNotify = downloadManager.d();
            // b chooses onDownloadRemoved over onDownloadChanged for download a. Only the changed
            // form also passes d.
            if (update.b) {
                Iterator<DownloadManager.Listener> it3 = downloadManager.f.iterator();
                while (it3.hasNext()) {
                    it3.next().onDownloadRemoved(downloadManager, download);
                }
            } else {
                Iterator<DownloadManager.Listener> it4 = downloadManager.f.iterator();
                while (it4.hasNext()) {
                    it4.next().onDownloadChanged(downloadManager, download, update.d);
                }
            }
            if (needsNotify) {
                downloadManager.a();
            }
        } else {
            // Any other what value throws instead of returning false, so it fails loudly.
            throw new IllegalStateException();
        }
        return true;
    }
}
