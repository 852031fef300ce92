package app.feed.sync;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.toon.novel.ease.R;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.callbacks3.BaseResponse;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog2.LoadingDialog;
import app.common.CommonUtils;
import app.greeting.GreetingFragment;
import app.model5.RealmMediaItem;
import app.ui.popup.ToastCompat;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import im.recover.RealmHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One class serves two roles. target must be a ChatPushHandler when used as a SingleOnSubscribe and
 * a GreetingFragment when used as a click listener; a mismatch fails the cast.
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
		GreetingFragment fragment = (GreetingFragment) this.target;
		int i = this.position;
		RealmMediaItem message = fragment.getSelectedItem();
		List<RealmMediaItem> messages = fragment.getRepository().getMessageList();
		// A message id of 0 or less is only local, so the draft is deleted and the item removed
		// with no server call.
		if (message.serverId <= 0) {
			FeedManager r2 = FeedManager.instance;
			long messageId = message.serverId;
			Objects.requireNonNull(r2);
			RealmHelper.getInstance().executeTransactionAsync(realm -> {
				// The stored local copy of the message goes too.
				RealmMediaItem stored = realm.where(RealmMediaItem.class).equalTo("messageId", messageId).findFirst();
				if (stored != null) {
					stored.deleteFromRealm();
				}
			});
			messages.remove(i);
			return;
		}
		// The loading dialog is not cancelable, and is shown only while the activity is alive.
		Context context = fragment.getContext();
		LoadingDialog loadingDialog = null;
		if (SplitUtils.isActivityAlive(context)) {
			loadingDialog = new LoadingDialog(context, R.style.hq);
			loadingDialog.cancelable = false;
			loadingDialog.show();
		}
		LoadingDialog shown = loadingDialog;
		String str = fragment.getConversationId();
		// A single id still goes through TextUtils.join, so 42 is sent as "42".
		Long[] lArr = {message.serverId};
		HashMap<String, String> of = new HashMap<>();
		of.put("conversation_id", str);
		of.put("message_id", TextUtils.join(",", lArr));
		ApiRequests.postWithParams("/api/feeds/retractMessage", null, of, (BaseResponse result, int code, Map<String, List<String>> headers) -> {
			if (shown != null && SplitUtils.isActivityAlive(context)) {
				shown.dismiss();
			}
			// A retracted message leaves the list; a failure shows the server's message, or
			// R.string.a5f.
			if (ApiRequests.isSuccessResponse(result)) {
				messages.remove(i);
			} else if (context != null) {
				ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageOrResource(context, result, R.string.a5f));
			}
		}, BaseResponse.class);
	}
}
