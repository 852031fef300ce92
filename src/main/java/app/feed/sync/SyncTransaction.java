/*
 * Realm transaction that applies one page of chat messages from the server. It builds a user
 * record for each sender, queues users without a nickname for a fetch, and stores new sender
 * records. It makes sure each conversation has a feed item for this device user, then turns
 * content messages into stored media items. Type 6 control messages delete a message, post an
 * event or reset a user record. Afterwards it queues a conversation sync, refreshes conversation
 * status, clears FeedManager.started and starts another sync when the server reports more pages.
 */
package app.feed.sync;
import io.realm.RealmResults;
import io.realm.Realm;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.core.AudioCommunityObserver;
import app.events.NamedValue;
import app.event2.MessageDeleteEvent;
import app.model5.ChapterRecord;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;
import app.util2.FirebaseBridge;
import app.util2.StringUtils2;

import im.recover.RealmHelper;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;

import models.ChatModels;
import models.ControlMessage;

public final class SyncTransaction implements Realm.Transaction {
    public final FeedManager session;
    public final ChatModels response;
    public final long currentUserId;
    public final Context context;

    public SyncTransaction(FeedManager feedManager, ChatModels response, long currentUIDLong, long uid, Context context) {
        this.session = feedManager;
        this.response = response;
        this.currentUserId = currentUIDLong;
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        var session = this.session;
        var response = this.response;
        var currentUIDLong = this.currentUserId;
        var context = this.context;
        // Fails with NullPointerException before any write if no FeedManager was given.
        Objects.requireNonNull(session);
        // response.data must not be null; every loop below iterates it.
        List<ChatModels.ChatMessage> data1 = response.data;
        HashMap<Long, ChapterRecord> userMap = new HashMap<>();
        HashMap<Long, ChapterRecord> exitedUserMap = new HashMap<>();

        HashSet<Long> ids = new HashSet<>();
        // The set removes repeated senders. Ids of zero or below are kept here but are skipped
        // when records are built.
        for (ChatModels.ChatMessage item : data1) {
            ids.add(item.fromUserId);
        }
        if (!ids.isEmpty()) {
            int size = ids.size();
            Long[] array = new Long[size];
            ids.toArray(array);
            // Load the stored users matching any of the senders
            RealmQuery query = AudioCommunityObserver.createRealmQuery(realm, realm, ChapterRecord.class);
            if (size == 0) {
                query.alwaysFalse();
            } else {
                // Builds one grouped OR chain. For three ids a, b, c it reads (userId == a OR
                // userId == b OR userId == c).
                query.beginGroup();
                query.equalTo("userId", array[0]);
                for (int i11 = 1; i11 < size; i11++) {
                    query.or();
                    query.equalTo("userId", array[i11]);
                }
                query.endGroup();
            }
            RealmResults results = query.findAll();
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                ChapterRecord existingUser = (ChapterRecord) iterator.next();
                exitedUserMap.put(existingUser.getUserId(), existingUser);
            }
            ArrayList<Long> userIds = new ArrayList<>();
            ArrayList<ChapterRecord> users = new ArrayList<>();
            // Walks the page from its last message to its first. For each positive sender, only
            // the first message met, the last in list order, decides the record.
            for (int i10 = data1.size() - 1; i10 >= 0; i10--) {
                ChatModels.ChatMessage item = data1.get(i10);
                long key = item.fromUserId;
                if (key > 0 && !userMap.containsKey(key)) {
                    ChapterRecord chapterRecord;
                    // Without an embedded user, the stored record is reused as is. If there is
                    // none, a record holding only the id is created and queued for storing.
                    if (item.user == null) {
                        chapterRecord = exitedUserMap.get(item.fromUserId);
                        if (chapterRecord == null) {
                            chapterRecord = new ChapterRecord();
                            chapterRecord.setUserId(item.fromUserId);
                            users.add(chapterRecord);
                        }
                    } else {
                        // An embedded user always yields a fresh record built from the payload,
                        // which is queued for storing and replaces the stored one.
                        chapterRecord = new ChapterRecord();
                        chapterRecord.setUserId(item.user.id);
                        chapterRecord.setImageUrl(item.user.imageUrl);
                        chapterRecord.setNickname(item.user.nickname);
                        users.add(chapterRecord);
                    }
                    // Records with no nickname, such as id-only stubs, go to UserSyncManager for a
                    // fetch.
                    if (chapterRecord.getNickname() == null) {
                        userIds.add(chapterRecord.getUserId());
                    }
                    userMap.put(item.fromUserId, chapterRecord);
                }
            }

            // The call is made even when the list is empty, and with no callback.
            UserSyncManager.getInstance().syncUsers(userIds, null);
            if (!users.isEmpty()) {
                realm.insertOrUpdate(users);
            }
        }
        ArrayList<String> conversationIds = new ArrayList<>();
        // contains keeps each conversation id once, in first-seen order. That list is later passed
        // to ConversationQueryTransaction.
        for (ChatModels.ChatMessage item : response.data) {
            if (!conversationIds.contains(item.conversationId)) {
                conversationIds.add(item.conversationId);
                RealmQuery<RealmFeedItem> conversationQuery = realm.where(RealmFeedItem.class);
                conversationQuery.equalTo("id", item.conversationId);
                Long deviceUserId = currentUIDLong;
                // A feed item counts as present only when both its id and its deviceUserId match.
                // Otherwise a new one is created for the current user.
                RealmFeedItem feedItem = (RealmFeedItem) conversationQuery.equalTo("deviceUserId", deviceUserId).findFirst();
                if (feedItem == null) {
                    feedItem = new RealmFeedItem();
                    feedItem.c(item.conversationId);
                    feedItem.D0(currentUIDLong);
                    realm.insertOrUpdate(feedItem);
                }
            }
        }

        ArrayList<RealmMediaItem> items = new ArrayList<>();
        for (ChatModels.ChatMessage item : response.data) {
            // Type 6 carries a control message instead of content
            if (item.type == 6) {
                // Pending items are written before a control message is handled, so a delete can
                // find a message that arrived earlier in the same page.
                if (!items.isEmpty()) {
                    realm.insertOrUpdate(items);
                    items.clear();
                }
                if (item.type == 6 && StringUtils2.isNotEmpty(item.extraData)) {
                    try {
                        // Any parse or handling error is recorded and the loop moves on to the
                        // next message.
                        var controlMessage = JSON.parseObject(item.extraData, ControlMessage.class);
                        if ("delete".equals(controlMessage.action)) {
                            RealmQuery<RealmMediaItem> mediaItemQuery = realm.where(RealmMediaItem.class);
                            Long messageId = controlMessage.messageId;
                            mediaItemQuery.equalTo("messageId", messageId);
                            RealmMediaItem mediaItem = (RealmMediaItem) mediaItemQuery.findFirst();
                            if (mediaItem != null) {
                                // The event is built before deleteFromRealm, because the managed
                                // object cannot be read once it is deleted.
                                var event = new MessageDeleteEvent(mediaItem.i0(), mediaItem.g1(), item.extraData);
                                mediaItem.deleteFromRealm();
                                org.greenrobot.eventbus.EventBus.getDefault().post(event);

                            }
                        } else if ("update_conversation_info".equals(controlMessage.action)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("update_conversation_info"));
                        } else if ("update_user_info".equals(controlMessage.action)) {
                            // Writes a record with only the id and null profile fields. A later
                            // page from this sender without an embedded user then finds a null
                            // nickname and queues a fetch.
                            ChapterRecord userItem = new ChapterRecord();
                            userItem.setUserId(controlMessage.userId);
                            userItem.setNickname(null);
                            userItem.E0(null);
                            userItem.setImageUrl(null);
                            realm.insertOrUpdate(userItem);
                        }
                    } catch (Exception e) {
                        FirebaseBridge.recordCrash(e);
                    }
                }
                // Control messages are never stored as media items.
                continue;
            }
            // Messages in conversations whose id starts with "sm_" or "sn_" report their clickUrl
            // when it is not empty.
            if ((item.conversationId != null && (item.conversationId.startsWith("sm_") || item.conversationId.startsWith("sn_")))) {
                if (!TextUtils.isEmpty(item.clickUrl)) {
                    EventReporter.reportString("feeds_notice_received", "target_url", item.clickUrl);
                }
            }
            RealmMediaItem newItem = new RealmMediaItem();
            String fallbackImageUrl = item.originalImageUrl;
            String imageUrl = item.imageUrl;
            // Keep local file urls of images the current user sent
            if (item.user != null && item.user.id == currentUIDLong) {
                if (StringUtils2.isNotEmpty(imageUrl)) {
                    RealmQuery<RealmMediaItem> query1 = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
                    Long messageId = item.messageId;
                    RealmMediaItem storedItem = (RealmMediaItem) query1.equalTo("messageId", messageId).findFirst();
                    if (storedItem != null) {
                        if (StringUtils2.isNotEmpty(storedItem.getImageUrl()) && storedItem.getImageUrl().startsWith("file://")) {
                            fallbackImageUrl = storedItem.getImageUrl();
                        }
                        if (StringUtils2.isNotEmpty(storedItem.b()) && storedItem.b().startsWith("file://")) {
                            imageUrl = storedItem.b();
                        }
                    }
                }
            }
            if (item.type == 10) {
                RealmQuery<RealmMediaItem> query = AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class);
                Long messageId = item.messageId;
                RealmMediaItem storedItem = (RealmMediaItem) query.equalTo("messageId", messageId).findFirst();
                if (storedItem != null) {
                    String path = storedItem.getPlayableUrl();
                    if (StringUtils2.isNotEmpty(path) && path.startsWith("file://")) {
                        new File(path.substring(7)).delete();
                    }
                }
            }

            newItem.J0(item.fromUserId);
            newItem.O0(item.messageId);
            newItem.o(item.clickUrl);
            newItem.a0(item.conversationId);
            newItem.i(item.title);
            newItem.k(item.subTitle);
            newItem.c(imageUrl);

            newItem.d(item.type);
            newItem.h(item.createdAt);
            newItem.Q0(item.imageHeight);
            newItem.A(item.imageWidth);
            newItem.G(item.id);

            newItem.m0(item.mediaUrl);
            newItem.S0(item.mediaDuration);
            newItem.N0(fallbackImageUrl);
            newItem.h1(item.language);

            // Raw extra JSON is set only when it is non-empty; otherwise the new item is left
            // without it.
            if (StringUtils2.isNotEmpty(item.extraData)) {
                newItem.updateRawJson(item.extraData);
            }
            // The owner is null when the sender id is zero or below, because no map entry was made
            // for it.
            newItem.setOwner(userMap.get(item.fromUserId));
            items.add(newItem);
        }
        // Writes the items that remain after the last control message.
        if (!items.isEmpty()) {
            realm.insertOrUpdate(items);
            items.clear();
        }

        String[] idsArray = new String[conversationIds.size()];
        conversationIds.toArray(idsArray);
        // The conversation sync runs as a separate async transaction, not inside this one.
        RealmHelper.getInstance().executeTransactionAsync(new ConversationQueryTransaction(session, idsArray));

        var session1 = session;
        // Runs on this transaction's Realm, so it sees the writes above before they commit.
        session1.refreshConversationStatus(realm);

        System.currentTimeMillis();
        // started is cleared first. A new sync starts with the saved context only when the server
        // reported more pages.
        session1.started = false;
        if (response.hasMore) {
            session1.startSync(context);
        }

    }
}
