/*
 * Transaction that only runs FeedManager.refreshConversationStatus on the Realm passed to it.
 */
package app.feed.sync;
import io.realm.Realm;

public final class RealmCommitCallback implements Realm.Transaction {
    public final FeedManager feedManager;

    public RealmCommitCallback(FeedManager r, String[] strArr) {
        this.feedManager = r;
    }

    @Override
    public final void execute(Realm rVar) {
        this.feedManager.refreshConversationStatus(rVar);
    }
}
