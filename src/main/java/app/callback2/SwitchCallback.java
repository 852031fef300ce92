package app.callback2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.primitives.Ints;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;

import app.ui.binding.ContributionFragment;
import io.reactivex.functions.Action;

/**
 * One instance serves several callback interfaces. Only fromBundle reads kind: 2 builds an
 * AdPlaybackState and any other value builds a TrackSelectionOverride.
 */
public final class SwitchCallback implements SQLiteEventStore.b_2, Id3Decoder.FramePredicate, Bundleable.Creator, SuccessContinuation, Action {
    public static final SwitchCallback first;
    public static final SwitchCallback second;
    public static final SwitchCallback third;
    public static final SwitchCallback fourth;
    public static final SwitchCallback fifth;
    public final int kind;

    public SwitchCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SQLiteEventStore.i;
        // A null where clause deletes every row, so both tables end up empty. The method always
        // returns null.
        sQLiteDatabase.delete("events", null, new String[0]);
        sQLiteDatabase.delete("transport_contexts", null, new String[0]);
        return null;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        AdPlaybackState.AdGroup[] adGroupArr;
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 2:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.a(1));
                // An absent ad group list gives zero ad groups instead of failing.
                if (parcelableArrayList == null) {
                    adGroupArr = new AdPlaybackState.AdGroup[0];
                } else {
                    adGroupArr = new AdPlaybackState.AdGroup[parcelableArrayList.size()];
                    while (i2 < parcelableArrayList.size()) {
                        adGroupArr[i2] = (AdPlaybackState.AdGroup) AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i2));
                        i2++;
                    }
                }
                long j = bundle.getLong(AdPlaybackState.a(2), 0);
                // A missing duration falls back to -9223372036854775807, which is Long.MIN_VALUE +
                // 1.
                long j2 = bundle.getLong(AdPlaybackState.a(3), -9223372036854775807L);
                // getInt returns 0 when the key is absent.
                int i3 = bundle.getInt(AdPlaybackState.a(4));
                return new AdPlaybackState(null, adGroupArr, j, j2, i3);
            default:
                // Unlike the ad branch, a missing track group bundle or index array throws here
                // rather than using a default.
                Bundle bundle2 = (Bundle) Assertions.checkNotNull(bundle.getBundle(TrackSelectionOverride.a(0)));
                TrackGroup trackGroup = (TrackGroup) TrackGroup.CREATOR.fromBundle(bundle2);
                return new TrackSelectionOverride(trackGroup, Ints.asList((int[]) Assertions.checkNotNull(bundle.getIntArray(TrackSelectionOverride.a(1)))));
        }
    }

    @Override
    public final Task then(Object obj) {
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) obj;
        // The fetch response is ignored, and the task always completes with a null result.
        return Tasks.forResult(null);
    }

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
