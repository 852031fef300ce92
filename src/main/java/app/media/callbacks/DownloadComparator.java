package app.media.callbacks;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.text.cea.Cea708Decoder;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

import java.util.Comparator;

/**
 * Three unrelated orderings share one class and are picked by order. The compared objects must
 * match the cast used by that ordering.
 */
public final class DownloadComparator implements Comparator<Object> {
    public static final DownloadComparator DOWNLOAD_ORDER = new DownloadComparator(0);
    public static final DownloadComparator CUE_ORDER = new DownloadComparator(1);
    public static final DownloadComparator TRACK_ORDER = new DownloadComparator(2);
    public final int order;

    public DownloadComparator(int order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (order) {
            case 0:
                // DownloadManager's own start-time order: earlier downloads first.
                return Util.compareLong(((Download) a).startTimeMs, ((Download) b).startTimeMs);
            // Order 1 was ExoPlayer's Cea708CueInfo priority order (a package-private library class); no caller here uses CUE_ORDER.
            // Other orders were a DefaultTrackSelector track order (private to the library); no caller here uses TRACK_ORDER.
            default:
                return 0;
        }
    }
}
