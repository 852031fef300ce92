/*
 * Handles the result of a DownloadManager2 operation for a topic banner image on behalf of
 * TopicHomeActivity. On success it posts the returned path with the activity's topicId to the
 * topic image endpoint, and a ResultCallback holding this uploader and the same file receives the
 * response. On failure it shows a short toast and dismisses the activity's upload dialog.
 */
package mobi.renvitec.discover.topic.activity;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;

import app.contribution3.ResultCallback;

import app.download.DownloadManager2;

import app.ui.popup.ToastCompat;

import app.util2.ApiRequests;

import java.io.File;
import java.util.HashMap;

public class TopicImageUploader extends DownloadManager2.EmptyCallback {
    public final TopicHomeActivity activity;
    public final File imageFile;

    public TopicImageUploader(TopicHomeActivity topicHomeActivity, File file) {
        this.activity = topicHomeActivity;
        this.imageFile = file;
    }

    @Override
    public void onResult(DownloadManager2.Result result) {
        if (result.getSuccess()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("topic_id", String.valueOf(this.activity.topicId));
            hashMap.put("banner_image_path", result.getPath());
            ApiRequests.postWithParams("/api/topic/changeTopicImages", null, hashMap, new ResultCallback(this, this.imageFile, 1), BaseResponse.class);
            return;
        }
        ToastCompat.showShortRes(R.string.aws);
        this.activity.dismissUploadDialog();
    }
}
