/*
 * Reacts to a choice in a conversation dialog. Item 0 opens the profile of the user whose id is
 * held in conversationId and asks UserSyncManager to sync that user. Any other choice opens an
 * InfoDialog confirmation whose positive button runs RemoveFeedAction with this listener, the
 * context and the id.
 */
package app.greeting;

import android.content.Context;
import android.content.DialogInterface;

import com.toon.novel.ease.R;

import app.callback.RemoveFeedAction;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.feed.sync.UserSyncManager;
import app.nav.Router;

public class ConversationDeleteListener implements DialogInterface.OnClickListener {
  public final ConversationPage owner;
  public final Context context;
  public final long conversationId;

  public ConversationDeleteListener(ConversationPage owner, Context context, long conversationId) {
    this.owner = owner;
    this.context = context;
    this.conversationId = conversationId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      Router.openUserProfile(this.context, this.conversationId);
      UserSyncManager.getInstance().syncUser(this.conversationId, null);
      return;
    }
    // Any index other than 0 only shows this confirmation; RemoveFeedAction runs later, from its
    // positive button.
    BaseDialogBuilder dialogBuilder = new InfoDialog.InfoDialogBuilder(this.context);
    dialogBuilder.message = this.context.getString(R.string.ano);
    Context context = this.context;
    long id = this.conversationId;
    dialogBuilder.positiveListener = new RemoveFeedAction(this, context, id);
    new InfoDialog(dialogBuilder).show();
  }
}
