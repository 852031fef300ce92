/*
 * Change listener on the repository's live message results that passes on only messages not yet
 * delivered. Each change keeps the items whose messageId is missing from repository.messageIds and
 * copies them out of Realm. It appends their ids to that list and hands the copies to
 * SyncMessagesAction on the main thread, so a recorded id is not delivered again. repository.realm
 * must be set before changes arrive.
 */
package app.conversation;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.core2.UserManager;
import app.model5.RealmMediaItem;
import app.splitinstall.SplitUtils;
import kotlin.collections.CollectionsKt;
import handler.WorkerHelper;

public final class MessagesChangeListener implements RealmChangeListener {

    public final ConversationDetailRepository owner;

    public MessagesChangeListener(ConversationDetailRepository owner) {
        super();
        this.owner = owner;
    }

    /**
     * @param changed 更新数据
     */
    @Override
    public final void onChange(Object changed) {
        ConversationDetailRepository repository = this.owner;
        RealmResults result = (RealmResults) changed;
        SplitUtils.checkParameterNotNull(repository, "this$0");

        app.diagnostics2.DebugLog.d("IMConversationDetailRepository", (kotlin.jvm.functions.Function0<Object>) () -> "messages changed: " + result.size());
        SplitUtils.requireNonNullNamed(result, "result");

        // collect the items whose ids are not known yet
        ArrayList newItems = new ArrayList();
        Iterator iterator = result.iterator();
        while (true) {
            Iterator resultsIterator = iterator;
            if (!resultsIterator.hasNext()) {
                break;
            }
            Object item = resultsIterator.next();
            RealmMediaItem message = (RealmMediaItem) item;
            // For example, results with ids 5, 6 and 7 and known ids [5, 6] leave only 7. The
            // lookup is a linear scan of the List.
            if (!repository.messageIds.contains(message.g1())) {
                newItems.add(item);
            }
        }

        if (newItems.isEmpty()) {
            return;
        }
        Realm realm = repository.realm;
        // Returning here records no ids, so the same items count as new again on the next change.
        if (realm == null) {
            return;
        }
        List copiedItems = realm.copyFromRealm(newItems);
        if (copiedItems.isEmpty()) {
            return;
        }

        Object found = null;
        // Results are sorted by messageId ascending, so scanning from the end finds the highest-id
        // message whose a() differs from the current user id. That message is used only for the
        // log line.
        ListIterator reverseIterator = copiedItems.listIterator(copiedItems.size());
        while (reverseIterator.hasPrevious()) {
            Object item = reverseIterator.previous();
            if (((RealmMediaItem) item).a() != UserManager.getUserId()) {
                found = item;
                break;
            }
        }
        RealmMediaItem lastItem = (RealmMediaItem) found;
        if (lastItem != null) {
            app.diagnostics2.DebugLog.d("IMConversationDetailRepository", (kotlin.jvm.functions.Function0<Object>) () -> "latest incoming message " + lastItem.g1());
        }

        List messageIdsList = repository.messageIds;
        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(copiedItems, 10));
        Iterator idIterator = copiedItems.iterator();
        while (idIterator.hasNext()) {
            ids.add(Long.valueOf(((RealmMediaItem) idIterator.next()).g1()));
        }
        // Ids are recorded here, before the main-thread hand-off, so a change arriving before
        // SyncMessagesAction runs does not pick the same items up again.
        messageIdsList.addAll(ids);
        WorkerHelper.instance.runOnMainThread(new SyncMessagesAction(repository, copiedItems));
    }
}
