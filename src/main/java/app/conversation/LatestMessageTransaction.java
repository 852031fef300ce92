/*
 * A Realm transaction that finds the media item with the highest messageId in the repository's
 * conversation. It passes a detached copy of that item to the callback, or null when the
 * conversation has none. The callback runs inside the transaction, on whatever thread Realm runs
 * it.
 */
package app.conversation;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import app.splitinstall.SplitUtils;
import app.model5.RealmMediaItem;

public final class LatestMessageTransaction implements Realm.Transaction {
    /**
     * Supplies the conversation id for the query.
     */
    public final ConversationDetailRepository fragment;
    public final kotlin.jvm.functions.Function1 callback;

    public LatestMessageTransaction(ConversationDetailRepository conversationDetailRepository, kotlin.jvm.functions.Function1 function1) {
        this.fragment = conversationDetailRepository;
        this.callback = function1;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        ConversationDetailRepository conversationDetailRepository = this.fragment;
        kotlin.jvm.functions.Function1 function1 = this.callback;
        SplitUtils.checkParameterNotNull(conversationDetailRepository, "this$0");
        SplitUtils.checkParameterNotNull(function1, "$onResult");
        RealmQuery realmQuery = realm.where(RealmMediaItem.class);
        realmQuery.equalTo("conversationId", conversationDetailRepository.getConversationId());
        // Sorting messageId in descending order and taking findFirst gives the latest item. For
        // example, ids 3, 9 and 5 yield 9.
        realmQuery.sort("messageId", Sort.DESCENDING);
        RealmMediaItem realmMediaItem = (RealmMediaItem) realmQuery.findFirst();
        if (realmMediaItem == null) {
            function1.invoke(null);
        } else {
            // The copy stays usable after the transaction's Realm closes.
            function1.invoke(realm.copyFromRealm(realmMediaItem));
        }
    }
}
