/*
 * Result callback that routes each result by kind to a different screen. One kind refreshes a list
 * activity after a comment result. Another wires a comment page's listeners into a new view
 * holder. Another reloads device-user messages when the result names the open conversation. The
 * last fills gift-panel counts into a dialog binding. Target and result are cast per kind, so each
 * instance serves one screen type.
 */
package app.comment5;

import android.widget.TextView;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.conversation.ConversationDetailFragment;
import app.conversation.DeviceUserMessagesTransaction;
import app.gift.GiftInfoHolder;
import app.gift.GiftPanelResponse;

import comment.list.CommentListPage;

import im.recover.RealmHelper;

import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.module.basereader.databinding.LayoutContentInfoInGiftDialogV2Binding;

public final class InfoResultHandler implements ResultCallback {
    public final int kind;

    public final Object target;

    public InfoResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = this.target;
                RalriRiaListActivity activity = (RalriRiaListActivity) obj;
                Comment comment = (Comment) result;
                int defaultValue = RalriRiaListActivity.DEFAULT_VALUE;
                activity.refreshData();
                break;
            case 1:
                obj = this.target;
                CommentListPage page = (CommentListPage) obj;
                CommentListPage.CommentViewHolder holder = (CommentListPage.CommentViewHolder) result;
                // The holder takes the page's existing handler instances, so every holder wired
                // this way shares the same two listeners.
                holder.commentItemListener = page.itemSelectHandler;
                holder.replyListener = page.likeResultHandler;
                break;
            case 2:

                obj = this.target;
                ConversationDetailFragment fragment = (ConversationDetailFragment) obj;
                String conversationId = (String) result;
                // isPanelOpen is set for any conversation id, before the match check.
                // fragment.conversationId must be non-null, since equals is called on it.
                fragment.isPanelOpen = true;

                if (fragment.conversationId.equals(conversationId)) {
                    RealmHelper realmHelper = RealmHelper.getInstance();
                    DeviceUserMessagesTransaction transaction = new DeviceUserMessagesTransaction(fragment);
                    // The transaction is built around the fragment itself and passed to the shared
                    // RealmHelper instance's executeTransactionAsync.
                    realmHelper.executeTransactionAsync(transaction);
                }

                break;
            default:
                obj = this.target;
                GiftInfoHolder giftInfoHolder = (GiftInfoHolder) obj;
                GiftPanelResponse.GiftPanelData data = (GiftPanelResponse.GiftPanelData) result;
                LayoutContentInfoInGiftDialogV2Binding binding = giftInfoHolder.getBinding();
                binding.ticketCountView.setText(data.ticketCountLabel);
                TextView recommendCountView = binding.recommendCountView;
                int recommendTicketTotal = data.recommendTicketTotal;
                // A total of 0 or less shows "-" instead of a number: 0 gives "-" and 12 gives
                // "12". The ticket label is shown exactly as received.
                recommendCountView.setText(recommendTicketTotal <= 0 ? "-" : String.valueOf(recommendTicketTotal));
        }
    }
}
