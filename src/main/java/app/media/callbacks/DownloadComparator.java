package app.media.callbacks;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.text.cea.Cea708Decoder;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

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
                return DownloadManager.c_2.a((Download) a, (Download) b);
            case 1:
                Cea708Decoder.a_2 lhs = (Cea708Decoder.a_2) a;
                // The arguments are swapped, so this sorts by b in descending order. For example,
                // b values 1 and 5 put 5 first.
                return Integer.compare(((Cea708Decoder.a_2) b).b, lhs.b);
            // Any order other than 0 and 1 falls back to the track ordering.
            default:
                return DefaultTrackSelector.f_2.f((DefaultTrackSelector.f_2) a, (DefaultTrackSelector.f_2) b);
        }
    }
}
