/*
 * Removes one message from BeldaVikAdapter, clears the selection, refreshes the whole list and
 * tells the adapter's listener which text was removed.
 */
package app.comments.adapter;

import android.text.TextUtils;

import app.comic.model.ChatMessage;

public final class DeleteItemAction implements kotlin.jvm.functions.Function0 {
    public final BeldaVikAdapter adapter;
    public final int position;

    public DeleteItemAction(BeldaVikAdapter beldaVikAdapter, int position) {
        this.adapter = beldaVikAdapter;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        BeldaVikAdapter beldaVikAdapter = this.adapter;
        int itemPosition = this.position;
        ChatMessage chatMessage = beldaVikAdapter.items.get(itemPosition);
        beldaVikAdapter.removeItem(itemPosition);
        if (chatMessage != null) {
            // Runs offset assignment again for the message that now sits in the removed slot.
            beldaVikAdapter.assignMessages(itemPosition);
        }
        beldaVikAdapter.selectedPosition = -1;
        // A full refresh is needed because every later row has a new position and bind-time
        // listeners still hold the old ones.
        beldaVikAdapter.notifyDataSetChanged();
        int textEnd = 0;
        if (!TextUtils.isEmpty(chatMessage.content)) {
            // The end is start plus length: a message starting at 40 with content "hello" ends at
            // 45, and empty or null content gives 0.
            textEnd = chatMessage.textStartIndex + chatMessage.content.length();
        }
        String content = chatMessage.content;
        BeldaVikAdapter.DialogActionListener dialogActionListener = beldaVikAdapter.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onContentRemoved(textEnd, content, itemPosition);
        }
        return null;
    }
}
