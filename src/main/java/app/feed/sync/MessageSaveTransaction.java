/*
 * Realm transaction that saves an outgoing message locally. It links the message to the newest
 * stored message of its conversation and gives it a negative id below every stored id. It attaches
 * the current user as owner, creating that user record if needed. It then stores the message and
 * notifies FeedManager and the callback, in that order.
 */
package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import android.content.Context;

import io.realm.RealmQuery;

import java.util.Locale;
import java.util.Objects;

import app.callback4.ResultCallback;
import app.core.AudioCommunityObserver;
import app.core2.UserManager;
import app.model5.ChapterRecord;
import app.model5.RealmMediaItem;

public final class MessageSaveTransaction implements Realm.Transaction {
    public final FeedManager session;
    public final RealmMediaItem message;
    public final Context context;
    public final ResultCallback callback;

    public MessageSaveTransaction(FeedManager feedManager, RealmMediaItem realmMediaItem, Context context, ResultCallback resultCallback) {
        this.session = feedManager;
        this.message = realmMediaItem;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public final void execute(Realm realm) {
        var session = this.session;
        var message = this.message;
        var callback = this.callback;
        // Fails with NullPointerException before any write if no FeedManager was given.
        Objects.requireNonNull(session);

        RealmQuery<RealmMediaItem> query = realm.where(RealmMediaItem.class);
        // The newest message of the same conversation is found by sorting messageId in descending
        // order. Its g1() value is passed to n() on the new message; when the conversation has no
        // messages, n() is not called.
        query.equalTo("conversationId", message.i0());
        query.sort("messageId", Sort.DESCENDING);
        RealmMediaItem latestItem = (RealmMediaItem) query.findFirst();
        if (latestItem != null) {
            message.n(latestItem.g1());
        }

        // Smallest stored message id
        RealmQuery minQuery = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
        // min throws IllegalArgumentException when messageId is missing or not numeric.
        Number minNum = minQuery.min("messageId");
        // Examples: with a smallest id of 50 the new id is -1; with -3 it is -4; with no messages
        // min returns null, which becomes 0 and then -1. Each case gives an id below the current
        // minimum.
        long number;
        if (minNum == null) {
            number = 0L;
        } else {
            number = (Long) minNum;
        }
        // A locally saved message gets a negative id
        message.O0(number > 0 ? -1 : number - 1);


        RealmQuery<ChapterRecord> userQuery = realm.where(ChapterRecord.class);
        Long userId = UserManager.getUserId();
        ChapterRecord currentUser = (ChapterRecord) userQuery.equalTo("userId", userId).findFirst();
        // copyFromRealm gives an unmanaged copy of the stored user, so the message holds its own
        // object rather than a live managed one.
        if (currentUser != null) {
            message.setOwner(realm.copyFromRealm(currentUser));
        } else {
            // With no stored record, the user is built from UserManager's id, header and name and
            // stored before being attached.
            ChapterRecord user1 = new ChapterRecord();
            user1.setUserId(UserManager.getUserId());
            user1.setImageUrl(UserManager.getUserHeader());
            user1.setNickname(UserManager.getUserName());
            realm.insertOrUpdate(user1);
            message.setOwner(user1);
        }
        // The message is written before either notification, so both see the stored message with
        // its negative id.
        realm.insertOrUpdate(message);
        session.notifySendResult(message.g1(), message, null);

        // Both notifications run inside execute, so before the transaction commits.
        callback.onResult(message);

    }
}
