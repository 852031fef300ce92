/*
 * Realm transaction that finds feed items whose type is in the given array and whose id is not in
 * the excluded ids. It collects each item's b() value and hands the list to
 * FeedManager.syncConversations.
 */
package app.feed.sync;
import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.buffer.CollectionUtils2;
import app.model5.RealmFeedItem;

public final class ConversationLoadTransaction implements Realm.Transaction {
    public final FeedManager session;
    public final Integer[] types;
    public final String[] ids;

    public ConversationLoadTransaction(FeedManager feedManager, Integer[] typeIntegers, String[] ids) {
        this.session = feedManager;
        this.types = typeIntegers;
        this.ids = ids;
    }

    @Override
    public final void execute(Realm realm) {
        var session = this.session;
        var types = this.types;
        var idStrings = this.ids;
        // Fails with NullPointerException before any query runs if no FeedManager was given.
        Objects.requireNonNull(session);
        // Conversations of the given types, minus the given ids
        RealmQuery query = realm.where(RealmFeedItem.class).in("type", types);
        // not() negates only the next condition, so the query reads "type in types AND NOT id in
        // ids".
        query.not();
        query.in("id", idStrings);
        RealmResults results = query.findAll();
        // syncConversations is called only when at least one item matched; an empty result does
        // nothing.
        if (CollectionUtils2.isNotEmpty(results)) {
            ArrayList<String> items = new ArrayList<>();
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                items.add(((RealmFeedItem) iterator.next()).b());
            }
            session.syncConversations(items);
        }

    }
}
