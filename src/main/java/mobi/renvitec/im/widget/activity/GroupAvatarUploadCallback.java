package mobi.renvitec.im.widget.activity;

import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.ImageLoader;

import java.util.Map;
import java.util.Objects;

import app.feed.sync.AvatarUpdateTransaction;
import app.feed.sync.FeedManager;

import im.recover.RealmHelper;

import app.callback4.ActivityCallback;

import app.callbacks3.BaseResponse;

import app.ui.popup.ToastCompat;

public class GroupAvatarUploadCallback extends ActivityCallback<MessageGroupSettingActivity, BaseResponse> {
    /** The picked picture's local path, shown as the avatar once the server takes it. */
    public final String avatarPath;

    public GroupAvatarUploadCallback(String avatarPath, MessageGroupSettingActivity activity) {
        super(activity);
        this.avatarPath = avatarPath;
    }

    @Override
    public void handleData(BaseResponse result, int statusCode, Map headers) {
        MessageGroupSettingActivity activity = (MessageGroupSettingActivity) getPage();
        String path = this.avatarPath;
        activity.hideLoadingDialog();
        if (ApiRequests.isSuccessResponse(result)) {
            activity.avatarView.setImageURI(ImageLoader.parseUri(path));

            FeedManager manager = FeedManager.instance;
            String convId = activity.conversationId;
            String avatarUri = "file://" + path;
            Objects.requireNonNull(manager);
            RealmHelper.getInstance().executeTransactionAsync(new AvatarUpdateTransaction(convId, avatarUri));

            ToastCompat.makeTextWithRes(activity, R.string.bg5, 0).show();
        } else {
            ToastCompat.makeTextWithRes(activity, R.string.bg4, 0).show();
        }
    }
}
