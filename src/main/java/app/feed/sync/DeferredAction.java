/*
 * Packs one of several deferred jobs into a Kotlin Function0, chosen by kind. invoke casts
 * receiver and argument to the types that kind expects, so a mismatched pair fails with
 * ClassCastException. Kind 0 resets a value on matching feed items in a Realm. Kind 1 refreshes a
 * message-list badge, and kind 2 moves the audio tool to its music picker. Any other kind,
 * including the 3 set by the two-argument constructor, looks up a recorded session and posts a
 * playback item to the main thread.
 */
package app.feed.sync;

import android.util.Pair;
import android.view.View;

import app.audio.source.ResultDispatch;
import app.callback4.ResultCallback;
import app.core2.UserManager;
import app.db.Session;
import handler.WorkerHelper;
import app.model5.RealmFeedItem;
import playback.PlaybackItem;
import android.webkit.URLUtil;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;
import mobi.renvitec.im.widget.activity.MessageListActivity;
import mobi.renvitec.module.audiorecord.activities.AudioToolActivity;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredAction(final Object t, final Object t2, final int o) {
        this.kind = o;
        this.receiver = t;
        this.argument = t2;
    }

    /**
     * Shortcut for the default branch: the key becomes the argument and the callback becomes the
     * receiver.
     */
    public DeferredAction(final String s, final ResultCallback callback) {
        this.kind = 3;
        this.argument = s;
        this.receiver = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final Realm realm = (Realm) this.receiver;
                final String s = (String) this.argument;
                final RealmQuery<RealmFeedItem> realmQuery = realm.where(RealmFeedItem.class);
                final Long userId = UserManager.getUserId();
                realmQuery.equalTo("deviceUserId", userId);
                final RealmResults results = realmQuery.findAll();
                final java.util.Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    final RealmFeedItem realmFeedItem = (RealmFeedItem) iterator.next();
                    // Matches items whose N() is 14, 8, 9 or 13 and whose b() is non-null and does
                    // not contain s. For example, an item with N() 8 whose b() lacks s gets
                    // D0(0L), but the same item is skipped when b() contains s.
                    if (!((realmFeedItem.N() != 14 && realmFeedItem.N() != 8 && realmFeedItem.N() != 9 && realmFeedItem.N() != 13) || realmFeedItem.b() == null || realmFeedItem.b().contains(s))) {
                        realmFeedItem.D0(0L);
                        // Realm only allows insertOrUpdate inside an open write transaction, so
                        // invoke has to run within one.
                        realm.insertOrUpdate(realmFeedItem);
                    }
                }
                return null;
            }
            case 1: {
                final MessageListActivity messageListActivity = (MessageListActivity) this.receiver;
                final Pair pair = (Pair) this.argument;
                // Removes the pending request for pair.first before updating the badge with the
                // whole pair.
                messageListActivity.requestedTypes.remove(pair.first);
                messageListActivity.updateBadge(pair);
                return null;
            }
            case 2: {
                final AudioToolActivity audioToolActivity = (AudioToolActivity) this.receiver;
                final View view = (View) this.argument;
                // Does nothing until the pager exists. Otherwise it hides the view (8 is
                // View.GONE), returns to page 0 and opens the picker.
                if (audioToolActivity.contentPager != null) {
                    view.setVisibility(8);
                    audioToolActivity.contentPager.setCurrentItem(0);
                    audioToolActivity.openMusicPicker();
                }
                return null;
            }
            default: {
                final String s2 = (String) this.argument;
                final ResultCallback resultCallback = (ResultCallback) this.receiver;
                final Session session = AudioRecordDB.getInstance().getWorkDao().findByKey(s2);
                PlaybackItem playbackItem = null;
                // If the session is missing or its data is not a valid URL, playbackItem stays
                // null, and the callback still receives that null.
                if (session != null && URLUtil.isValidUrl(session.getData())) {
                    playbackItem = session.toPlaybackItem();
                }
                // The database lookup runs on the calling thread; only the delivery of the result
                // moves to the main thread.
                WorkerHelper.INSTANCE.runOnMainThread(new ResultDispatch(resultCallback, playbackItem, 2));
                return null;
            }
        }
    }
}
