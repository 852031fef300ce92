package app.conversation;
import io.realm.RealmResults;
import app.core2.UserManager;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.buffer.CollectionUtils2;
import app.model5.RealmFeedItem;
import handler.WorkerHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Looks up the feed item for the fragment's conversation and hands the matches to the main thread.
 */
public final class DeviceUserMessagesTransaction implements Realm.Transaction {

    public final ConversationDetailFragment fragment;

    public DeviceUserMessagesTransaction(ConversationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void execute(Realm realm) {
        ConversationDetailFragment fragment = this.fragment;
        HashSet<Integer> types = ConversationDetailFragment.allowedMessageTypes;
        Objects.requireNonNull(fragment);
        String conversationId = fragment.conversationId;
        RealmQuery<RealmFeedItem> query = realm.where(RealmFeedItem.class);
        query.equalTo("id", conversationId);
        RealmResults results = query.equalTo("deviceUserId", UserManager.getUserId()).findAll();
        // Stays null when nothing matches, rather than an empty list.
        List feedItems = null;
        if (CollectionUtils2.isNotEmpty(results)) {
            feedItems = realm.copyFromRealm(results);
        }
        // Nothing creates this transaction (InfoResultHandler's kind 2 is never built), so the
        // rows have no reader; the main-thread step only completes the hand-over.
        WorkerHelper.INSTANCE.runOnMainThread(() -> kotlin.Unit.INSTANCE);
    }
}
