package app.callback2;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Map;

import app.audio.AudioPlayerController;
import app.coroutine2.ClipboardHelper;
import app.settings2.SettingsAdapter;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import floatwindow.AudioFloatWindow;
import io.reactivex.functions.Action;
import extractor.ExtractorFactoryHelper;

/**
 * This class has no fields, so all six instances behave the same. Separate constants only give
 * callers distinct references.
 */
public final class SharedListeners implements SQLiteEventStore.b_2, Consumer, ExtractorsFactory, Bundleable.Creator, OnCompleteListener, AudioFloatWindow.FloatWindowListener, Action, TabLayoutMediator.TabConfigurationStrategy {
    public static final SharedListeners first = new SharedListeners();
    public static final SharedListeners second = new SharedListeners();
    public static final SharedListeners third = new SharedListeners();
    public static final SharedListeners fourth = new SharedListeners();
    public static final SharedListeners fifth = new SharedListeners();
    public static final SharedListeners sixth = new SharedListeners();

    /**
     * Deliberately does nothing.
     */
    @Override
    public final void run() {
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Encoding encoding = SQLiteEventStore.i;
        // This never returns. It always throws and keeps the given throwable as the cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", th);
    }

    @Override
    public final void onFloatViewRemoved() {
        // Removing the floating window releases the shared player instance.
        AudioPlayerController.getInstance().release();
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a new extractor, so callers never share one. Only MP3 is offered.
        return new Extractor[]{new Mp3Extractor()};
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        TrackGroupArray trackGroupArray = TrackGroupArray.EMPTY;
        // Integer.toString(0, 36) is "0". When that list is absent, the result is an empty
        // TrackGroupArray.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        return parcelableArrayList == null ? new TrackGroupArray() : new TrackGroupArray(BundleableUtil.fromBundleList(TrackGroup.CREATOR, parcelableArrayList).toArray(new TrackGroup[0]));
    }

    @Override
    public final void onComplete(Task task) {
        int i = SettingsAdapter.VIEW_TYPE_DEFAULT;
        // A failed task is ignored without any message. Only a successful result is copied and
        // reported.
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            SplitUtils.checkParameterNotNull(str, "text");
            ClipboardHelper.copy(str, (String) null, 0, (String) null, 14);
            ToastCompat.showShort("copy firebase id success");
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        SplitUtils.checkParameterNotNull(tab, "tab");
        // Every tab gets the same layout, whatever its position.
        tab.setCustomView(R.layout.al0);
    }

    @Override
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }
}
