package app.callback2;

import app.feed.sync.LatestMessageLoader;
import bitmap.BitmapCallback;
import bitmap.BitmapHandler;
import im.recover.RealmHelper;

/**
 * The shared instances are interchangeable; no method depends on which one is used.
 */
public final class CursorExtractors implements BitmapHandler {
    public static final CursorExtractors instanceC = new CursorExtractors();
    public static final CursorExtractors instanceD = new CursorExtractors();
    public static final CursorExtractors instanceF = new CursorExtractors();
    public static final CursorExtractors instanceG = new CursorExtractors();

    @Override
    public void onBitmap(BitmapCallback bitmapCallback) {
        // The work runs in an asynchronous Realm transaction, so this returns before the loader
        // runs.
        RealmHelper.getInstance().executeTransactionAsync(new LatestMessageLoader(bitmapCallback));
    }
}
