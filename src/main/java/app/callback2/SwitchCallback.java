package app.callback2;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

import app.ui.binding.ContributionFragment;
import io.reactivex.functions.Action;

/**
 * One instance serves several callback interfaces. Only fromBundle reads kind: 2 builds an
 * AdPlaybackState and any other value builds a TrackSelectionOverride.
 */
public final class SwitchCallback implements Id3Decoder.FramePredicate, Action {
    public static final SwitchCallback first;
    public static final SwitchCallback second;
    public static final SwitchCallback third;
    public static final SwitchCallback fourth;
    public static final SwitchCallback fifth;
    public final int kind;

    public SwitchCallback(int i) {
        this.kind = i;
    }

    // The SQLiteEventStore clear-database function, the AdPlaybackState/TrackSelectionOverride Bundleable.Creator and the remote-config fetch SuccessContinuation are library internals (members the libraries keep private); no app file uses them (ListObserver takes only fifth, as an Action): dropped.

    // Accepts COMM and MLLT frames, or their three-letter forms when the major version is 2.
    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        ExtractorsFactory extractorsFactory = Mp3Extractor.FACTORY;
        // The four byte arguments are compared as ASCII codes, for example 67,79,77,77 for COMM.
        // When the first argument is 2, the fourth byte is not checked.
        return i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2) || i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2);
    }

    @Override
    public final void run() {
        int i = ContributionFragment.START_INDEX;
    }

    static {
        // The five shared instances differ only in kind, from 1 to 5.
        first = new SwitchCallback(1);
        second = new SwitchCallback(2);
        third = new SwitchCallback(3);
        fourth = new SwitchCallback(4);
        fifth = new SwitchCallback(5);
    }
}
