package app.callback2;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import java.util.Map;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.nav.UrlHandlerRouter;
import author.dialog.AuthorNoticeDialog;
import app.splitinstall.SplitUtils;
import cachekey.CacheKeyFactoryCompanion;
import extractors.ExtractorsFactoryDefaults;

/**
 * type matters only in fromBundle; every other method behaves the same for all instances.
 */
public final class BundleCreators implements SQLiteEventStore.Function, Bundleable.Creator, ExtractorsFactory, CacheKeyFactory, BaseDialogBuilder.ButtonClickListener, UrlHandlerRouter.ResultCallback {
    public static final BundleCreators deviceInfoCreator = new BundleCreators(1);
    public static final BundleCreators playbackCreator = new BundleCreators(2);
    public static final BundleCreators thirdCreator = new BundleCreators(3);
    public static final BundleCreators fourthCreator = new BundleCreators(4);
    public static final BundleCreators fifthCreator = new BundleCreators(5);
    public static final BundleCreators sixthCreator = new BundleCreators(6);
    public final int type;

    public BundleCreators(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // Always throws, carrying the given cause.
        throw new SynchronizationException("Timed out while trying to open db.", th);
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        int i = CacheKeyFactoryCompanion.marker;
        String str = dataSpec.key;
        // An explicit DataSpec key wins. Otherwise the full URI string is the key, so unkeyed
        // specs with the same URI share a cache entry.
        return str == null ? dataSpec.uri.toString() : str;
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FlvExtractor()};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Only type 1 builds DeviceInfo; every other type, including 2 to 6, builds
        // PlaybackParameters.
        switch (type) {
            case 1:
                // Missing fields default to 0.
                return new DeviceInfo(bundle.getInt(DeviceInfo.keyForField(0), 0), bundle.getInt(DeviceInfo.keyForField(1), 0), bundle.getInt(DeviceInfo.keyForField(2), 0));
            default:
                // Missing speed and pitch default to 1.0, which is normal playback.
                return new PlaybackParameters(bundle.getFloat(PlaybackParameters.keyForField(0), 1.0f), bundle.getFloat(PlaybackParameters.keyForField(1), 1.0f));
        }
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        InfoDialog infoDialog = (InfoDialog) dialog;
        // The dialog must be a non-null InfoDialog.
        SplitUtils.checkParameterNotNull(infoDialog, "dialog");
        infoDialog.dismiss();
    }

    @Override
    public final void onResult(boolean z) {
        // The result flag is not acted on.
        int i = AuthorNoticeDialog.defaultValue;
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
