/*
 * Looks through a list result for the first ChapterRecord whose user id equals the stored
 * conversationId. When it finds one, it posts a ShowUserNameAction through
 * WorkerHelper.INSTANCE.runOnMainThread, carrying the conversation, that record, the TextView and
 * the MineMessagePlayController. If no record matches, or the lookup fails, nothing is posted.
 */
package app.message;

import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.core2.UserManager;
import app.model5.ChapterRecord;
import app.model5.RealmFeedItem;
import app.splitinstall.SplitUtils;
import handler.WorkerHelper;

public final class ConversationCallback implements UserManager.ResultCallback {
    /**
     * The value each record's getUserId() is compared against; despite its name, it is matched to
     * user ids and not to conversation ids.
     */
    public final long conversationId;
    public final RealmFeedItem conversation;
    public final TextView textView;
    public final MineMessagePlayController host;

    public ConversationCallback(long conversationId, RealmFeedItem conversation, TextView textView, MineMessagePlayController host) {
        this.conversationId = conversationId;
        this.conversation = conversation;
        this.textView = textView;
        this.host = host;
    }

    @Override
    public final void onSuccess(Object result) {
        long id = conversationId;
        RealmFeedItem realmFeedItem = conversation;
        TextView textView = this.textView;
        MineMessagePlayController mineMessagePlayController = host;
        // The result is cast to a raw List, so every element must be a ChapterRecord or null; any
        // other element type makes the cast in the loop throw.
        List list = (List) result;
        SplitUtils.checkParameterNotNull(realmFeedItem, "$conversation");
        SplitUtils.checkParameterNotNull(textView, "$tv");
        SplitUtils.checkParameterNotNull(mineMessagePlayController, "this$0");
        SplitUtils.checkParameterNotNull(list, "list");
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                ChapterRecord chapterRecord = (ChapterRecord) next;
                // Null entries are skipped. For example, with records whose user ids are 7 and 9
                // and an id of 9, the second record is the match.
                if (chapterRecord != null && chapterRecord.getUserId() == id) {
                    final ChapterRecord match = (ChapterRecord) next;
                    if (match != null) {
                        WorkerHelper workerHelper = WorkerHelper.instance;
                        WorkerHelper.INSTANCE.runOnMainThread(
                            new ShowUserNameAction(
                                realmFeedItem,
                                match,
                                textView,
                                mineMessagePlayController)
                        );
                        // Only the first match is used; any later records with the same user id
                        // are ignored.
                        return;
                    }
                    return;
                }
            } else {
                // The list ran out without a match, so the TextView is left unchanged.
                break;
            }
        }
    }

    /**
     * A failed lookup is ignored and the TextView keeps whatever it already shows.
     */
    @Override
    public void onFailure() {
    }
}
