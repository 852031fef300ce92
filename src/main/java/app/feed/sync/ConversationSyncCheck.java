/*
 * Collects the conversation ids stored under deviceUserId 0 and posts them to the server's check
 * endpoint. The response goes to ChannelItemListener, which is given the sync URL and the caller's
 * listener. Before the query, a DeferredAction carrying the current user id as a string is handed
 * to SafeExecutor under the name "CheckConversationLocal". The request is built by execute, and
 * its listeners are attached to the returned builder afterwards.
 */
package app.feed.sync;
import io.realm.RealmResults;
import io.realm.Realm;

import android.content.Context;
import android.text.TextUtils;

import app.contribution6.DispatchCallback;
import app.core2.UserManager;
import app.feed.api.ConversationCheckResult;
import app.model5.RealmFeedItem;
import app.net.request.RequestBuilder;
import app.util2.ApiRequests;
import app.util2.SafeExecutor;
import sync.ChannelItemListener;

import io.realm.RealmQuery;
import java.util.Iterator;

import java.util.ArrayList;
import java.util.Objects;

public final class ConversationSyncCheck implements Realm.Transaction {
    public final Context context;
    public final FeedManager feedManager;
    public final ApiRequests.ResponseListener listener;

    public ConversationSyncCheck(FeedManager r, Context context, String str, ApiRequests.ResponseListener responseListener) {
        this.feedManager = r;
        this.context = context;
        this.listener = responseListener;
    }

    @Override
    public final void execute(Realm rVar) {
        FeedManager r4 = this.feedManager;
        Context context = this.context;
        ApiRequests.ResponseListener responseListener = this.listener;
        Objects.requireNonNull(r4);
        String valueOf = String.valueOf(UserManager.getUserId());
        SafeExecutor.execute("CheckConversationLocal", new DeferredAction(rVar, valueOf, 0));
        RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
        Integer num = 0;
        // Only rows with deviceUserId 0 are gathered; rows stored under other user ids are not.
        realmQuery.equalTo("deviceUserId", num);
        RealmResults h = realmQuery.findAll();
        ArrayList arrayList = new ArrayList();
        Iterator aVar = h.iterator();
        while (aVar.hasNext()) {
            RealmFeedItem realmFeedItem = (RealmFeedItem) aVar.next();
            // The contains check drops duplicates, so each id is joined once: rows "a", "b", "a"
            // give "a,b".
            if (!arrayList.contains(realmFeedItem.b())) {
                arrayList.add(realmFeedItem.b());
            }
        }
        RequestBuilder.Options options = new RequestBuilder.Options();
        // With no matching rows the parameter is an empty string, and the request is still sent.
        options.withParam("conversation_ids", TextUtils.join(",", arrayList));
        options.cacheTimeout = -1L;
        RequestBuilder execute = options.execute("POST", "/api/feeds/checkUserConversations", ConversationCheckResult.class);
        // Success goes to ChannelItemListener with FeedManager, the context,
        // "/api/feeds/syncMessage" and the caller's listener; responseListener is a
        // DispatchCallback built with code 4.
        execute.successListener = new ChannelItemListener(r4, context, "/api/feeds/syncMessage", responseListener);
        execute.responseListener = new DispatchCallback(r4, 4);
    }
}
