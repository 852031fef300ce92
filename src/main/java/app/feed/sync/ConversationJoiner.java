/*
 * Makes sure a feed row exists for a conversation id under the current user, then asks FeedManager
 * to sync that one conversation and reports back on the main thread. A row is created only when no
 * item with this id and deviceUserId exists. contentUrl and avatarUrl are written only into that
 * new row, so an existing row keeps its own values.
 */
package app.feed.sync;
import io.realm.Realm;

import app.audio.source.ResultDispatch;
import app.callback4.ResultCallback;
import app.core2.UserManager;
import app.model5.RealmFeedItem;
import handler.WorkerHelper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

public final class ConversationJoiner implements Realm.Transaction {
	public final String avatarUrl;
	public final ResultCallback callback;
	public final String contentUrl;
	public final FeedManager feedManager;
	public final String id;

	public ConversationJoiner(FeedManager r, String str, String str2, String str3, ResultCallback c2) {
		this.feedManager = r;
		this.id = str;
		this.contentUrl = str2;
		this.avatarUrl = str3;
		this.callback = c2;
	}

	@Override
	public final void execute(Realm rVar) {
		FeedManager r0 = this.feedManager;
		String str = this.id;
		String str2 = this.contentUrl;
		String str3 = this.avatarUrl;
		ResultCallback c2 = this.callback;
		Objects.requireNonNull(r0);
		RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
		realmQuery.equalTo("id", str);
		Long l = UserManager.getUserId();
		RealmFeedItem realmFeedItem = (RealmFeedItem) realmQuery.equalTo("deviceUserId", l).findFirst();
		// The lookup matches both id and the current user's id, so the same conversation id can
		// have separate rows for different device users.
		if (realmFeedItem == null) {
			RealmFeedItem realmFeedItem2 = new RealmFeedItem();
			realmFeedItem2.c(str);
			realmFeedItem2.d1(str2);
			realmFeedItem2.k(str3);
			realmFeedItem2.D0(UserManager.getUserId());
			rVar.insertOrUpdate(realmFeedItem2);
		}
		// syncConversations takes a list, so the single id is wrapped in one.
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add(str);
		r0.syncConversations(arrayList);
		WorkerHelper workerHelper = WorkerHelper.instance;
		// ResultDispatch gets the callback and the id and is posted to the main thread, whether
		// the row was just created or already there.
		WorkerHelper.INSTANCE.runOnMainThread(new ResultDispatch(c2, str, 1));
	}
}
