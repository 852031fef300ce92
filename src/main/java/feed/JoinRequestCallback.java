/*
 * Handles the reply to the join request that JoinDialog sends. The progress bar is always hidden.
 * When a context is still available, a successful reply shows the R.string.ao1 toast and hides the
 * dialog. It also sends a message to the conversation through FeedManager if data.is_join is true.
 * Any other reply shows R.string.ao0.
 */
package feed;

import android.content.Context;

import app.callback4.ContextCallback;
import app.chatmodel.ConversationInfo;
import app.feed.sync.FeedManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

public class JoinRequestCallback extends ContextCallback {
   public final JoinDialog dialog;

   public JoinRequestCallback(JoinDialog dialog, Context context) {
      super(context);
      this.dialog = dialog;
   }

   @Override
   public void handleData(Object data, int code, Map extras) {
      JSONObject result = (JSONObject)data;
      this.dialog.progressBar.setVisibility(8);
      JoinDialog joinDialog = this.dialog;
      Context context = this.getContext();
      Objects.requireNonNull(joinDialog);
      // Without a context no toast can be shown, so the dialog is left open.
      if (context != null) {
         if (ApiRequests.isSuccess(result)) {
            // Boolean.TRUE.equals treats a missing or null is_join as false.
            if (result.getJSONObject("data") != null && Boolean.TRUE.equals(result.getJSONObject("data").getBoolean("is_join"))) {
               FeedManager feedManager = FeedManager.instance;
               Context dialogContext = joinDialog.getContext();
               ConversationInfo conversation = joinDialog.mInfo;
               feedManager.sendMessage(dialogContext, conversation.id, conversation.name, conversation.imageUrl);
            }

            ToastCompat.makeText(context, context.getResources().getString(R.string.ao1), 0).show();
            joinDialog.hide();
         } else {
            ToastCompat.makeText(context, context.getResources().getString(R.string.ao0), 0).show();
         }
      }
   }
}
