/*
 * Handles three kinds of server replies, chosen by type, with owner and extra holding the context
 * each one needs. Type 0 finishes novel creation: failures go to the event logger, then the reply
 * is published to the edit view model. Type 1 finishes a topic head picture upload; it stores and
 * shows the new picture on success or shows an error, and it closes the upload dialog either way.
 * Any other type finishes a follow request and flips the author's follow state on success.
 */
package app.contribution3;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.io.File;
import java.util.Map;

import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import api.writing.IdResponse;
import app.ui.text.ContributionEventLogger;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.model4.UserInfo;
import handler.MainThread;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.discover.topic.activity.TopicImageUploader;
import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object owner;
    public final Object extra;

    public ResultCallback(Object owner, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object t, int i, Map map) {
        // str holds the error text of a failed upload.
        String str;

        switch (this.type) {
            case 0:
                Map data = (Map) this.owner;
                ContributionEditViewModel viewModel = (ContributionEditViewModel) this.extra;
                IdResponse idResponse = (IdResponse) t;
                SplitUtils.checkParameterNotNull(data, "$data");
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // Only failures are logged, and the request map is serialised to JSON so the event
                // shows what was sent.
                if (!ApiRequests.isSuccessResponse(idResponse)) {
                    ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
                    ContributionEventLogger contributionEventLogger2 = ContributionEventLogger.INSTANCE;
                    AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                    fields.setDescription("CreateNovelFailed");
                    fields.setMessage(JSON.toJSONString(data));
                    // A null reply is still logged, with a null error code and a null message.
                    fields.setErrorCode(idResponse == null ? null : Integer.valueOf(idResponse.errorCode));
                    fields.setErrorMessage(idResponse == null ? null : idResponse.message);
                    contributionEventLogger2.submitEvent(fields);
                }
                // Loading is cleared and the reply is published on every outcome, even when the
                // reply is null, so observers of resultLiveData must accept null.
                viewModel.loadingLiveData.setValue(Boolean.FALSE);
                ((MutableLiveData) viewModel.resultLiveData).setValue(idResponse);
                return;
            case 1:
                TopicImageUploader uploader = (TopicImageUploader) this.owner;
                File uploadFile = (File) this.extra;
                BaseResponse baseResponse = (BaseResponse) t;

                uploader.getClass();
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // The dot is only hidden when its view exists.
                    if (uploader.activity.headPictureDot != null) {
                        // The uploaded picture answers the head-picture hint, so its dot goes.
                        MainThread.mainHandler.post(() -> uploader.activity.headPictureDot.setDotVisible(false));
                    }
                    TopicHomeActivity topicHomeActivity = uploader.activity;
                    String absolutePath = uploadFile.getAbsolutePath();
                    String str2 = uploader.activity.topicInfo.imageUrl;

                    // Remember the uploaded picture locally together with the url it replaces
                    SharedPreferences.Editor edit = topicHomeActivity.context.getSharedPreferences("TopicHeadPictureModel-SP-Name", 0).edit();
                    // Both keys carry the topic id, so each topic keeps its own pair; for topicId
                    // 7 the path goes under LocalNewHeadPictureAddr-SP-Key-7 and the old url under
                    // OldHeadPictureUrl-SP-Key-7.
                    edit.putString("LocalNewHeadPictureAddr-SP-Key-" + topicHomeActivity.topicId, absolutePath);
                    edit.putString("OldHeadPictureUrl-SP-Key-" + topicHomeActivity.topicId, str2);
                    // apply writes to disk asynchronously, so the upload handler does not wait for
                    // it.
                    edit.apply();

                    // The header image is replaced only while the file still exists, and
                    // headPictureLoaded records that the local picture is now shown.
                    if (uploadFile.exists()) {
                        Bitmap imageBitmap = BitmapFactory.decodeFile(uploadFile.getAbsolutePath());
                        uploader.activity.headerImage.setImageBitmap(imageBitmap);
                        uploader.activity.headPictureLoaded = true;
                    }
                    ToastCompat.showShortRes(R.string.bdo);
                    uploader.activity.dismissUploadDialog();
                    return;
                } else {
                    TopicHomeActivity topicHomeActivity2 = uploader.activity;
                    // The server message is preferred, and an empty or missing one falls back to a
                    // string resource.
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.message)) {
                        str = baseResponse.message;
                    } else {
                        str = topicHomeActivity2.getString(R.string.aws);
                    }
                    // Error code 3 shows the text in a dialog that closes on back or on an outside
                    // tap; every other failure shows a short toast.
                    if (baseResponse != null && baseResponse.errorCode == 3) {
                        BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(uploader.activity);
                        infoDialogBuilder.cancelable = true;
                        infoDialogBuilder.cancelableOnTouchOutside = true;
                        infoDialogBuilder.message = str;
                        new InfoDialog(infoDialogBuilder).show();
                    } else {
                        ToastCompat.showShort(str);
                    }
                    // The upload dialog is dismissed on the failure path just as on the success
                    // path.
                    uploader.activity.dismissUploadDialog();
                    return;
                }
            default:
                CommentTopInfo commentTopInfo = (CommentTopInfo) this.owner;
                UserInfo authorInfo = (UserInfo) this.extra;
                CommentTopInfo.FollowResponse tFollowResponse = (CommentTopInfo.FollowResponse) t;
                int defaultValue = CommentTopInfo.DEFAULT_VALUE;
                commentTopInfo.getClass();
                if (ApiRequests.isSuccessResponse(tFollowResponse)) {
                    // We need to set the follow state after the response
                    boolean newFollowState = !authorInfo.isFollowing;
                    // Update the follow state in the UserInfo object
                    authorInfo.isFollowing = newFollowState;
                    // Now set the follow state in the CommentTopInfo object
                    commentTopInfo.setFollowState(newFollowState);
                    return;
                } else {
                    // With a null reply the toast falls back to a string resource; otherwise it
                    // shows the reply's message.
                    ToastCompat.createShort(tFollowResponse == null ? commentTopInfo.getResources().getString(R.string.ar_) : tFollowResponse.message).show();
                    return;
                }
        }
    }
}
