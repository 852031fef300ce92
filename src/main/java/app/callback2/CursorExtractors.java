package app.callback2;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Map;

import app.feed.sync.LatestMessageLoader;
import bitmap.BitmapCallback;
import bitmap.BitmapHandler;
import deferredinit.DeferredInitializer;
import extractors.ExtractorsFactoryDefaults;
import im.recover.RealmHelper;

/**
 * The shared instances are interchangeable; no method depends on which one is used.
 */
public final class CursorExtractors implements SQLiteEventStore.Function, ExtractorsFactory, Deferred.DeferredHandler, BitmapHandler {
    public static final CursorExtractors instanceC = new CursorExtractors();
    public static final CursorExtractors instanceD = new CursorExtractors();
    public static final CursorExtractors instanceF = new CursorExtractors();
    public static final CursorExtractors instanceG = new CursorExtractors();

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // True when the query returned at least one row; the cursor is neither moved nor closed
        // here.
        return cursor.getCount() > 0;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Only MP4 streams are recognised by this factory.
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override
    public void onBitmap(BitmapCallback bitmapCallback) {
        // The work runs in an asynchronous Realm transaction, so this returns before the loader
        // runs.
        RealmHelper.getInstance().executeTransactionAsync(new LatestMessageLoader(bitmapCallback));
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public void handle(Provider provider) {
        // The provider is not used.
        int state = DeferredInitializer.state;
    }
}
