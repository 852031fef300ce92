/*
 * Realm transaction that selects feed items whose id is in the given ids, or whose type is 0. It
 * drops those whose id is already a key of FeedManager.pendingSyncs and passes each remaining
 * item's b() value to syncConversations.
 */
package app.feed.sync;
import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;

import app.buffer.CollectionUtils2;
import app.core.AudioCommunityObserver;
import app.model5.RealmFeedItem;

public final class ConversationQueryTransaction implements Realm.Transaction {
    public final FeedManager session;
    public final String[] ids;

    public ConversationQueryTransaction(FeedManager feedManager, String[] idStrings) {
        this.session = feedManager;
        this.ids = idStrings;
    }

    @Override
    public final void execute(Realm realm) {
        var session = this.session;
        var idStrings = this.ids;
        // Copies the pending keys into an array at this moment; keys added to pendingSyncs later
        // are not excluded.
        String[] pendingIds = new String[session.pendingSyncs.size()];
        session.pendingSyncs.keySet().toArray(pendingIds);
        // Conversations with the given ids or of type 0, minus those already pending
        RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmFeedItem.class);
        query.in("id", idStrings);
        // or() joins the two conditions, so the first query reads "id in ids OR type == 0".
        query.or();
        Integer type = 0;
        query.equalTo("type", type);
        // The exclusion runs as a second query over the first query's results, so not() applies to
        // the whole OR result and not just to its last condition.
        RealmQuery pendingQuery = query.findAll().where();
        pendingQuery.not();
        pendingQuery.in("id", pendingIds);
        RealmResults results = pendingQuery.findAll();
        // With no matches, syncConversations is not called.
        if (CollectionUtils2.isNotEmpty(results)) {
            ArrayList<String> items1 = new ArrayList<>();
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                items1.add(((RealmFeedItem) iterator.next()).b());
            }
            session.syncConversations(items1);
        }

    }
}
