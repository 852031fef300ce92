/*
 * Receives the result of uploading a chosen background image. When the upload succeeds with a
 * non-empty URL, it sends that URL and the activity's conversation id to the conversation config
 * API. A BackgroundUploadCallback finishes the flow. The local path is kept so the callback can
 * store it afterwards.
 */
package app.conversation;

import android.text.TextUtils;
import android.widget.Toast;

import com.toon.novel.ease.R;

import java.util.HashMap;

import mobi.renvitec.im.widget.activity.MessageGroupBackgroundPreviewActivity;

import app.download.DownloadManager2;
import app.conversation.api.ConversationConfigApi;
import app.ui.popup.ToastCompat;

public class BackgroundUploadTask extends DownloadManager2.EmptyCallback {
    public final String backgroundPath;

    public final MessageGroupBackgroundPreviewActivity activity;

    public BackgroundUploadTask(MessageGroupBackgroundPreviewActivity activity, String backgroundPath) {
        this.activity = activity;
        this.backgroundPath = backgroundPath;
    }

    @Override
    public void onResult(DownloadManager2.Result result) {
        if (result.getSuccess()) {
            if (!TextUtils.isEmpty(result.getUrl())) {
                // The request carries exactly two keys: conversation_id and background_path, the
                // latter set to the uploaded URL.
                HashMap<String, String> params = new HashMap<>(2);
                params.put("conversation_id", this.activity.conversationId);
                params.put("background_path", result.getUrl());
                ConversationConfigApi.updateConversationConfig(params,
                        new BackgroundUploadCallback(this, this.activity));
            } else {
                // A successful upload with an empty URL only hides the loading dialog. No toast is
                // shown and no request is sent.
                activity.hideLoadingDialog();
            }
        } else {
            // A failed upload hides the dialog and shows the aws error toast.
            activity.hideLoadingDialog();
            ToastCompat.makeTextWithRes(activity, R.string.aws, Toast.LENGTH_SHORT).show();
        }
    }
}
