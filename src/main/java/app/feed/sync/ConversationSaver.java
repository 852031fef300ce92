/*
 * Runs as a Realm transaction that opens a conversation for the current user. When no row matches
 * both the id and the user, a new row is filled and stored, and only then is FeedManager asked to
 * sync that id. An existing row is left untouched. The handoff to OpenConversationRunnable happens
 * in both cases.
 */
package app.feed.sync;
import io.realm.Realm;

import android.content.Context;

import app.core2.UserManager;
import app.events.OpenConversationMessage;
import app.model5.RealmFeedItem;
import handler.WorkerHelper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Opens a conversation: creates the local row if it is missing, logs the opening
 * (OpenConversationMessage is the log line), then starts the screen on the main thread.
 */
public final class ConversationSaver implements Realm.Transaction {
	public final String avatarUrl;
	public final Context context;
	public final String contentUrl;
	public final FeedManager feedManager;
	public final String id;
	public final long lastReadTime;
	public final boolean visible;

	public ConversationSaver(FeedManager r, String str, String str2, String str3, long j, boolean z, Context context2) {
		this.feedManager = r;
		this.id = str;
		this.contentUrl = str2;
		this.avatarUrl = str3;
		this.lastReadTime = j;
		this.visible = z;
		this.context = context2;
	}

	@Override
	public final void execute(Realm rVar) {
		FeedManager r10 = this.feedManager;
		String str = this.id;
		String str2 = this.contentUrl;
		String str3 = this.avatarUrl;
		long j2 = this.lastReadTime;
		boolean z = this.visible;
		Context context2 = this.context;
		Objects.requireNonNull(r10);
		RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
		realmQuery.equalTo("id", str);
		Long l = UserManager.getUserId();
		RealmFeedItem realmFeedItem = (RealmFeedItem) realmQuery.equalTo("deviceUserId", l).findFirst();
		if (realmFeedItem == null) {
			RealmFeedItem realmFeedItem2 = new RealmFeedItem();
			realmFeedItem2.c(str);
			realmFeedItem2.d1(str2);
			realmFeedItem2.k(str3);
			// With -1, the new row gets neither b0(true) nor m(j2); any other value sets both.
			if (j2 != -1) {
				realmFeedItem2.b0(true);
				realmFeedItem2.m(j2);
			}
			// The current user id is written through both D0 and w0 on the new row.
			realmFeedItem2.D0(UserManager.getUserId());
			realmFeedItem2.w0(UserManager.getUserId());
			rVar.insertOrUpdate(realmFeedItem2);
			ArrayList<String> arrayList = new ArrayList<>();
			arrayList.add(str);
			r10.syncConversations(arrayList);
		}
		// i comes only from a row that already existed; for a new row, realmFeedItem still holds
		// the null lookup result, so i is 0.
		int i = realmFeedItem != null ? realmFeedItem.a() : 0;
		app.diagnostics2.DebugLog.d("FeedManager", new OpenConversationMessage(str, 1));
		WorkerHelper workerHelper = WorkerHelper.instance;
		// The id, content URL, i, last read time, visible flag and context are posted to the main
		// thread in one runnable.
		WorkerHelper.INSTANCE.runOnMainThread(new OpenConversationRunnable(str, str2, i, j2, z, context2));
	}
}
