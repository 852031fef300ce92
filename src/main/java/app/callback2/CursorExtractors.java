/*
 * Four stateless instances act as a Single source. Each subscription starts an asynchronous Realm
 * transaction whose body is a LatestMessageLoader holding the emitter, so success or error is
 * signalled from that loader and never from subscribe itself.
 */
package app.callback2;

import app.feed.sync.LatestMessageLoader;
import im.recover.RealmHelper;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CursorExtractors implements SingleOnSubscribe {
    public static final CursorExtractors instanceC = new CursorExtractors();
    public static final CursorExtractors instanceD = new CursorExtractors();
    public static final CursorExtractors instanceF = new CursorExtractors();
    public static final CursorExtractors instanceG = new CursorExtractors();

    @Override
    public void subscribe(SingleEmitter bitmapCallback) {
        RealmHelper.getInstance().executeTransactionAsync(new LatestMessageLoader(bitmapCallback));
    }
}
