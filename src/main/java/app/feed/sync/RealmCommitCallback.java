package app.feed.sync;

/**
 * Transaction body whose only job is to have the feed manager recompute conversation status.
 */
public final class RealmCommitCallback implements io.realm.r_2.a_2 {
    public final FeedManager feedManager;

    public RealmCommitCallback(FeedManager r, String[] strArr) {
        this.feedManager = r;
    }

    @Override
    public final void c(io.realm.r_2 rVar) {
        this.feedManager.refreshConversationStatus(rVar);
    }
}
