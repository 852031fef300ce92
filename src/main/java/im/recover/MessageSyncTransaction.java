/*
 * Realm transaction that turns a batch of recovered chat messages into Realm rows. It first picks
 * the largest message id, then walks the batch. Deletion commands are handled separately. Messages
 * already in cache.recoveredIds are dropped from that set and skipped. The rest become media items
 * linked to a cached sender record and a cached conversation. The caller supplies the output
 * lists, which are appended to and then written with insertOrUpdate. It also supplies the
 * IMRecover cache, whose maps stop a sender or conversation from being created twice.
 */
package im.recover;
import io.realm.Realm;

import kotlinx.coroutines.CoroutineScope;
import app.model5.ChapterRecord;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;
import app.splitinstall.SplitUtils;
import app.timing.StepTimer;
import app.util2.PrefsUtil;
import app.util2.SafeExecutor;
import app.util2.StringUtils2;
import chat.ChatModels;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class MessageSyncTransaction implements Realm.Transaction {
    public final List messages;
    public final List conversations;
    /**
     * Shared across transactions: its maps and recoveredIds are read and changed during execute.
     */
    public final IMRecover cache;
    public final List users;
    public final List messageItems;
    public final StepTimer logger;
    public final CoroutineScope options;

    @Override
    public final void execute(Realm realm) {
        Iterable messages = this.messages;
        List conversations = this.conversations;
        IMRecover cache = this.cache;
        List users = this.users;
        List messageItems = this.messageItems;
        StepTimer logger = this.logger;
        // messages must be non-empty; an empty batch throws NoSuchElementException before anything
        // is written.
        Iterator iterator = messages.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        String id = ((ChatModels.ChatMessage) iterator.next()).id;
        while (iterator.hasNext()) {
            String otherId = ((ChatModels.ChatMessage) iterator.next()).id;
            // Ids compare as strings, so "99" beats "100"; for the ids "a1", "a3" and "a2" the
            // result is "a3".
            if (((Comparable) id).compareTo((Object) otherId) < 0) {
                id = otherId;
            }
        }
        for (ChatModels.ChatMessage message : (Iterable<ChatModels.ChatMessage>) messages) {
            // Type 6 messages are parsed as deletion commands under the "IMRecover.cmd" tag and
            // are never stored as items.
            if (message.getType() == 6) {
                Objects.requireNonNull(cache);
                SafeExecutor.executeSafely("IMRecover.cmd", new MessageRecoverTasks.ParseDeletedMessage(message, cache));
                continue;
            }
            // A recovered id is removed once it is matched, so a later message with the same id is
            // stored as a new item.
            if (cache.recoveredIds.contains(message.getMessageId())) {
                new MessageRecoverTasks.DeletedMessageLog(message);
                cache.recoveredIds.remove(Long.valueOf(message.getMessageId()));
                continue;
            }
            RealmMediaItem item = new RealmMediaItem();
            item.setSize(message.fromUserId);
            item.O0(message.getMessageId());
            item.setRemoteUrl(message.clickUrl);
            item.a0(message.getConversationId());
            item.setLocalUrl(message.title);
            item.setCoverPath(message.subTitle);
            item.setPath(message.imageUrl);
            item.d(message.getType());
            item.h(message.getCreatedAt());
            item.setDisplayWidth(message.imageHeight);
            item.setDisplayHeight(message.imageWidth);
            item.setTitle(message.id);
            item.setMediaUrl(message.mediaUrl);
            item.setDurationMs(message.mediaDuration);
            item.setExtra(message.language);
            // Raw JSON is applied only when the extra data is non-empty.
            if (StringUtils2.isNotEmpty(message.getExtraData())) {
                item.updateRawJson(message.getExtraData());
            }
            messageItems.add(item);
            Map recoverItems = cache.recoverItems;
            Long userId = message.fromUserId;
            // recoverItems maps a sender id to its record. On a miss, a record is built from
            // message.user, or from only the id when user is null. It is then added to users and
            // to the map, so each sender is written once per cache.
            Object value = recoverItems.get(userId);
            if (value == null) {
                ChatModels.MessageUser user = message.user;
                if (user != null) {
                    ChapterRecord record = new ChapterRecord();
                    record.setUserId(user.id);
                    record.setAvatarUrl(user.imageUrl);
                    record.setNickname(user.nickname);
                    value = record;
                } else {
                    ChapterRecord record = new ChapterRecord();
                    record.setUserId(message.fromUserId);
                    value = record;
                }
                users.add(value);
                recoverItems.put(userId, value);
            }
            item.setOwner((ChapterRecord) value);
            Map<String, RealmFeedItem> recoverItemsByKey = cache.recoverItemsByKey;
            String conversationId = message.getConversationId();
            // A null conversation id fails here, before it is used as a map key.
            SplitUtils.requireNonNullNamed(conversationId, "msg.conversationId");
            // New conversations get setLastViewTime with cache.getUserId() and are recorded in
            // recoverItemsByKey, so later messages reuse them instead of adding duplicates.
            if (recoverItemsByKey.get(conversationId) == null) {
                RealmFeedItem conversation = new RealmFeedItem();
                conversation.c(message.getConversationId());
                conversation.setLastViewTime(cache.getUserId());
                conversations.add(conversation);
                recoverItemsByKey.put(conversationId, conversation);
            }
        }
        // The largest id is stored only when the conversations list is non-empty, and only if the
        // pending copy key has no value yet. As a result, the first such batch's id is kept.
        if (!conversations.isEmpty()) {
            realm.insertOrUpdate(conversations);
            if (!PrefsUtil.hasKey(cache.getPendingCopyKey())) {
                PrefsUtil.putString(cache.getPendingCopyKey(), id);
            }
        }
        // The lists are written in full, so anything already in them before execute is written
        // too.
        if (!users.isEmpty()) {
            realm.insertOrUpdate(users);
        }
        if (!messageItems.isEmpty()) {
            // The step label carries the item count; for example, three items give "write-3".
            logger.recordStep(new StringBuilder("write-").append(messageItems.size()).toString());
            realm.insertOrUpdate(messageItems);
        }
    }

    public MessageSyncTransaction(List messages, List conversations, IMRecover cache, List users, List messageItems, StepTimer logger, CoroutineScope options) {
        this.messages = messages;
        this.conversations = conversations;
        this.cache = cache;
        this.users = users;
        this.messageItems = messageItems;
        this.logger = logger;
        this.options = options;
    }
}
