package app.feed.sync;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.toon.novel.ease.R;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.callbacks3.BaseResponse;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog2.LoadingDialog;
import app.greeting.MessageRetractTarget;
import app.greeting.ResponseCallback;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import im.recover.RealmHelper;

import java.util.HashMap;
import java.util.Objects;

/**
 * One class serves two roles. target must be a ChatPushHandler when used as a SingleOnSubscribe and
 * a ResponseCallback when used as a click listener; a mismatch fails the cast.
 */
public final class MessageRetractDialog implements SingleOnSubscribe, BaseDialogBuilder.ButtonClickListener {
	public final Object target;
	public final int position;

	public MessageRetractDialog(Object obj, int i) {
		this.target = obj;
		this.position = i;
	}

	@Override
	public void subscribe(SingleEmitter bVar) {
		ChatPushHandler aVar = (ChatPushHandler) this.target;
		int i = this.position;
		Objects.requireNonNull(aVar);
		// position is passed as ConversationListLoader's limit.
		RealmHelper.getInstance().executeTransactionAsync(new ConversationListLoader(aVar, i, bVar));
	}

	@Override
	public void onClick(Dialog dialog, View view) {
		ResponseCallback kVar = (ResponseCallback) this.target;
		int i = this.position;
		InfoDialog infoDialog = (InfoDialog) dialog;
		// A message id of 0 or less is only local, so the draft is deleted and the item removed
		// with no server call.
		if (kVar.message.getMessageId() <= 0) {
			FeedManager r2 = FeedManager.instance;
			long messageId = kVar.message.getMessageId();
			Objects.requireNonNull(r2);
			RealmHelper.getInstance().executeTransactionAsync(new DraftRepository(messageId));
			kVar.removeItem(i);
			return;
		}
		// The loading dialog is created once and reused, is not cancelable, and is shown only
		// while the activity is alive.
		if (SplitUtils.isActivityAlive(kVar.context)) {
			if (kVar.loadingDialog == null) {
				kVar.loadingDialog = new LoadingDialog(kVar.context, R.style.hq);
				kVar.loadingDialog.cancelable = false;
			}
			if (!kVar.loadingDialog.isShowing()) {
				kVar.loadingDialog.show();
			}
		}
		String str = kVar.conversationId;
		MessageRetractTarget kVar2 = new MessageRetractTarget(kVar, i);
		// A single id still goes through TextUtils.join, so 42 is sent as "42".
		Long[] lArr = {kVar.message.getMessageId()};
		HashMap<String, String> of = new HashMap<>();
		of.put("conversation_id", str);
		of.put("message_id", TextUtils.join(",", lArr));
		ApiRequests.postWithParams("/api/feeds/retractMessage", null, of, kVar2, BaseResponse.class);
	}
}
