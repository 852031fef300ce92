package app.conversation;
import io.realm.RealmChangeListener;
import io.realm.Sort;
import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import app.core.AudioCommunityObserver;
import app.model5.RealmMediaItem;
import app.splitinstall.SplitUtils;

/**
 * Transaction body that sets up the repository's live message query, filtered by conversation and
 * sorted by messageId ascending. When a message is given, only messages from its server id on are
 * kept.
 */
public final class ConversationMessagesTransaction implements Realm.Transaction {

    public final ConversationDetailRepository repository;

    public final RealmMediaItem message;

    public ConversationMessagesTransaction(ConversationDetailRepository repository, RealmMediaItem message) {
        this.repository = repository;
        this.message = message;
    }

    @Override
    public final void execute(Realm realm) {
        ConversationDetailRepository repository = this.repository;
        RealmMediaItem message = this.message;
        SplitUtils.checkParameterNotNull(repository, "this$0");

        // results are only queried once
        if (repository.messageResults != null) {
            return;
        }
        // The realm is kept on the repository because MessagesChangeListener returns early while
        // it is null.
        repository.realm = realm;
        RealmQuery<RealmMediaItem> query = (RealmQuery<RealmMediaItem>) AudioCommunityObserver.createRealmQuery(realm,
                realm, RealmMediaItem.class);
        query.equalTo("conversationId", repository.getConversationId());
        if (message != null) {
            long serverId = message.g1();
            query.greaterThanOrEqualTo("messageId", serverId);
        }

        query.sort("messageId", Sort.ASCENDING);
        RealmResults results = query.findAllAsync();
        repository.messageResults = results;
        RealmChangeListener listener = repository.getRealmMessages();
        results.addChangeListener(listener);
        // Set only after the results and listener are in place.
        repository.unreadFlagData.postValue(Boolean.TRUE);
    }
}
