/*
 * Handles the server's reply to saving a conversation's new chat background on the preview screen.
 * BackgroundUploadTask creates it once the image upload has produced a URL. On success it does
 * four things: it records the local file as the conversation's background through an async Realm
 * transaction, shows a toast, posts a MESSAGE_DETAIL_CHANGE_BG event carrying the local path, and
 * closes the screen. On failure it only shows an error toast.
 */
package app.conversation;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import java.util.Map;

import mobi.renvitec.im.widget.activity.MessageGroupBackgroundPreviewActivity;

import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import app.ui.popup.ToastCompat;
import app.events.NamedValue;
import im.recover.RealmHelper;
import app.feed.sync.ConversationConfigTransaction;
import app.feed.sync.ConfigFieldUpdater;
import app.callbacks3.BaseResponse;

/**
 * Callback for the conversation config update that BackgroundUploadTask starts. The task supplies
 * the local image path.
 */
public class BackgroundUploadCallback extends ActivityCallback {
    public final BackgroundUploadTask task;

    public BackgroundUploadCallback(BackgroundUploadTask task, MessageGroupBackgroundPreviewActivity backgroundPreviewActivity) {
        super(backgroundPreviewActivity);
        this.task = task;
    }

    @Override
    public void handleData(@Nullable Object data, int i,
                           @NonNull Map map) {
        BaseResponse response = (BaseResponse) data;
        MessageGroupBackgroundPreviewActivity activity =
                ((MessageGroupBackgroundPreviewActivity) getPage());

        // The dialog is hidden before the success check, so it closes on failure as well.
        activity.hideLoadingDialog();
        if (ApiRequests.isSuccessResponse(response)) {
            String conversationId = activity.conversationId;
            ConfigFieldUpdater updater = new ConfigFieldUpdater("file://" + task.backgroundPath, 0);
            RealmHelper.getInstance().executeTransactionAsync(new ConversationConfigTransaction(conversationId, updater));

            ToastCompat.makeTextWithRes(activity, R.string.an8, Toast.LENGTH_SHORT).show();
            NamedValue event = new NamedValue("MESSAGE_DETAIL_CHANGE_BG");
            event.extra = this.task.backgroundPath;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            activity.finish();
        } else {
            // On failure the preview screen stays open, so the user can try again.
            ToastCompat.makeTextWithRes(activity, R.string.bg4,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
