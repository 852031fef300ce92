/*
 * Applies a conversation-check result, then requests messages. For each item marked as joined, a
 * row stored under deviceUserId 0 is moved to the result's current user id, and duplicate rows for
 * that id and user are deleted down to one. Afterwards it posts a form to url asking for messages
 * since the last sync time, or for the last 3 days when no sync time is stored, and parses replies
 * as ChatModels.
 */
package app.feed.sync;
import io.realm.RealmResults;
import io.realm.Realm;

import android.content.Context;

import app.core.AudioCommunityObserver;
import models.ChatModels;
import app.feed.api.ConversationCheckResult;
import app.model5.RealmFeedItem;
import app.util2.ApiRequests;

import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class ConversationSyncer implements Realm.Transaction {
    public final Context context;
    public final FeedManager feedManager;
    public final ApiRequests.ResponseListener listener;
    public final ConversationCheckResult result;
    public final String url;

    public ConversationSyncer(FeedManager r, ConversationCheckResult conversationCheckResult, Context context, String str, ApiRequests.ResponseListener responseListener) {
        this.feedManager = r;
        this.result = conversationCheckResult;
        this.context = context;
        this.url = str;
        this.listener = responseListener;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r5 = this.feedManager;
        ConversationCheckResult conversationCheckResult = this.result;
        String str = this.url;
        ApiRequests.ResponseListener responseListener = this.listener;
        Objects.requireNonNull(r5);
        Iterator<ConversationCheckResult.Item> it = conversationCheckResult.data.iterator();
        while (it.hasNext()) {
            ConversationCheckResult.Item next = it.next();
            // Only items with isJoin equal to 1 are touched; all others are skipped.
            if (next.isJoin == 1) {
                RealmQuery createRealmQuery = AudioCommunityObserver.createRealmQuery(rVar, rVar, RealmFeedItem.class);
                createRealmQuery.equalTo("id", next.conversationId);
                Integer num = 0;
                createRealmQuery.equalTo("deviceUserId", num);
                RealmFeedItem realmFeedItem = (RealmFeedItem) createRealmQuery.findFirst();
                if (realmFeedItem != null) {
                    // After the user id is reassigned, this row can sit beside an existing row
                    // with the same id and user, which the query below then finds as well.
                    realmFeedItem.D0(conversationCheckResult.currentUserId);
                    RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
                    realmQuery.equalTo("id", next.conversationId);
                    Long l = conversationCheckResult.currentUserId;
                    RealmResults pVar = realmQuery.equalTo("deviceUserId", l).findAll();
                    if (pVar.size() > 1) {
                        // Deletes from the end down to index 1, so index 0 is kept: with 3 rows,
                        // indices 2 and then 1 go. Going backwards keeps the lower indices valid
                        // while rows are removed.
                        for (int i = pVar.size() - 1; i > 0; i--) {
                            pVar.deleteFromRealm(i);
                        }
                    }
                }
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String lastSyncTime = r5.getLastSyncTime();
        if (lastSyncTime != null) {
            // A non-null lastSyncTime is sent as min_id.
            hashMap.put("min_id", lastSyncTime);
        }
        // days is sent only when min_id is absent, so the request carries exactly one of the two
        // bounds.
        if (!hashMap.containsKey("min_id")) {
            hashMap.put("days", "3");
        }
        // limit is always sent as 500, whichever bound was chosen.
        hashMap.put("limit", "500");
        ApiRequests.postForm(str, null, hashMap, responseListener, ChatModels.class);
    }
}
