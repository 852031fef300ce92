/*
 * One response listener class serves two unrelated screens, chosen by type, which each constructor
 * fixes. Type 0 handles the result of posting a comment from a CommentInputActivity. For two
 * create endpoints it first logs a quality record. On success it resets the input (mentions, text,
 * panel, keyboard, stickers), shows a toast, forwards the response to the caller's listener and
 * posts an ItemData event. On failure it may open sign-in with a PostResultCallback that can
 * resend the request, then shows an error toast. Any other type handles a TreasureBoxListActivity
 * request.
 */
package comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.paging2.BaseListAdapter3;
import app.feed.sync.FeedManager;
import app.model3.ItemData;
import keyboard.KeyboardPanelController;
import app.feed.model.CommentSupportResponse;
import app.callbacks3.BaseResponse;
import app.nav.Router;
import app.ui.popup.ToastCompat;
import app.model4.UserInfo;
import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Map;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxListActivity;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class ResultDispatcher implements ApiRequests.ResponseListener {
    /**
     * The value is 0 for the comment flow and 1 for the treasure box flow. onResponse sends any
     * value other than 0 to the treasure box branch.
     */
    public final int type;
    public final Object owner;
    /**
     * The meaning of arg1 to arg3 depends on type. For type 0, arg1 is the request params, arg2
     * the event params and arg3 the response listener. For type 1, they are the three strings
     * passed to sendMessage in that order.
     */
    public final Object arg1;
    public final Object arg3;
    public final Object arg2;

    @Override
    public final void onResponse(Object result, int code, Map map) {
        switch (type) {
            case 0: {
                String message;
                CommentInputActivity commentInputActivity = (CommentInputActivity) owner;
                Map params = (Map) arg1;
                ApiRequests.ResponseListener responseListener = (ApiRequests.ResponseListener) arg3;
                Map eventParams = (Map) arg2;
                CommentSupportResponse commentSupportResponse = (CommentSupportResponse) result;
                // Only the post-comment create endpoint reports a post id, taken from the
                // content_id param. A missing content_id is logged as post id -1.
                if ("/api/postComments/create".equals(commentInputActivity.apiPath)) {
                    String contentId = (String) params.get("content_id");
                    int parseInt = Integer.parseInt(contentId == null ? "-1" : contentId);
                    // State is 1 on success and 0 otherwise. With a null response, the error code
                    // is -1 and the message is the fixed text "result is null".
                    int successState = ApiRequests.isSuccessResponse(commentSupportResponse) ? 1 : 0;
                    int errorCode = commentSupportResponse == null ? -1 : commentSupportResponse.errorCode;
                    String errorMessage = commentSupportResponse == null ? "result is null" : commentSupportResponse.message;
                    AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                    fields.setBizType("community");
                    fields.setDescription("CreatePostComment");
                    fields.setState(successState);
                    fields.setErrorCode(errorCode);
                    fields.setErrorMessage(errorMessage);
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", parseInt);
                    bundle.putInt("comment_id", -1);
                    fields.setBundle(bundle);
                    AppQualityLogger.logQuality(fields);
                }
                // The plain comment create endpoint logs the same fields under a different
                // description, with both ids fixed at -1. The two path checks are exclusive, so at
                // most one record is logged per response.
                if ("/api/comments/create".equals(commentInputActivity.apiPath)) {
                    int successState2 = ApiRequests.isSuccessResponse(commentSupportResponse) ? 1 : 0;
                    int errorCode2 = commentSupportResponse == null ? -1 : commentSupportResponse.errorCode;
                    String errorMessage2 = commentSupportResponse == null ? "result is null" : commentSupportResponse.message;
                    AppQualityLogger.Fields fields2 = new AppQualityLogger.Fields();
                    fields2.setBizType("community");
                    fields2.setDescription("CreateComment");
                    fields2.setState(successState2);
                    fields2.setErrorCode(errorCode2);
                    fields2.setErrorMessage(errorMessage2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("post_id", -1);
                    bundle2.putInt("comment_id", -1);
                    fields2.setBundle(bundle2);
                    AppQualityLogger.logQuality(fields2);
                }
                if (ApiRequests.isSuccessResponse(commentSupportResponse)) {
                    ArrayList<UserInfo> mentionedUsers = commentInputActivity.mentionedUsers;
                    if (mentionedUsers != null) {
                        // Mentions are cleared along with the text, so a later send carries no
                        // user list left over from this comment.
                        mentionedUsers.clear();
                    }
                    commentInputActivity.mentionEditText.setText("");
                    commentInputActivity.mentionEditText.clearFocus();
                    KeyboardPanelController keyboardController = commentInputActivity.keyboardController;
                    // The mention panel is collapsed only when a keyboard controller exists and
                    // its panel is still open.
                    if (keyboardController != null && !keyboardController.isPanelClosed()) {
                        commentInputActivity.collapseMentionPanel();
                    }
                    commentInputActivity.hideSoftKeyboard();
                    // A successful create or reply whose data carries a positive supportCount gets
                    // a custom centered toast, with the count formatted into a string resource.
                    // Every other success falls through to the generic short toast.
                    if ("/api/comments/create".equals(commentInputActivity.apiPath) && commentSupportResponse.data != null && commentSupportResponse.data.supportCount > 0) {
                        String format = String.format(commentInputActivity.getResources().getString(R.string.bre), Integer.valueOf(commentSupportResponse.data.supportCount));
                        ToastCompat toastCompat = new ToastCompat(commentInputActivity);
                        // 17 is the value of Gravity.CENTER, with no x or y offset. Duration 0
                        // matches Toast.LENGTH_SHORT.
                        toastCompat.setGravity(17, 0, 0);
                        View inflate = LayoutInflater.from(commentInputActivity).inflate(R.layout.fq, null);
                        ((TextView) inflate.findViewById(R.id.zm)).setText(format);
                        toastCompat.setDuration(0);
                        toastCompat.setView(inflate);
                        toastCompat.show();
                    } else {
                        if (("/api/comments/reply".equals(commentInputActivity.apiPath)) && commentSupportResponse.data != null && commentSupportResponse.data.supportCount > 0) {
                            String format2 = String.format(commentInputActivity.getResources().getString(R.string.brf), Integer.valueOf(commentSupportResponse.data.supportCount));
                            ToastCompat toastCompat2 = new ToastCompat(commentInputActivity);
                            toastCompat2.setGravity(17, 0, 0);
                            View inflate2 = LayoutInflater.from(commentInputActivity).inflate(R.layout.fq, null);
                            ((TextView) inflate2.findViewById(R.id.zm)).setText(format2);
                            toastCompat2.setDuration(0);
                            toastCompat2.setView(inflate2);
                            toastCompat2.show();
                        } else {
                            commentInputActivity.makeShortToast(R.string.b_z);
                        }
                    }
                    BaseListAdapter3 stickerAdapter = commentInputActivity.stickerAdapter;
                    if (stickerAdapter != null) {
                        stickerAdapter.clear();
                    }
                    // The caller's listener is told only on success, after the input has been
                    // reset. The ItemData event then hands the event params to EventBus
                    // subscribers.
                    responseListener.onResponse(commentSupportResponse, code, map);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ItemData(eventParams));
                    // An extra audio-success event is reported only when the shared current
                    // content type equals 5.
                    if (app.util2.CurrentContent.type == 5) {
                        new EventReporter.EventBuilder("user_comment_audio_success").build();
                    }
                } else {
                    // Error code -1000 stores a PostResultCallback on the user manager, holding
                    // this request's maps, before the sign-in page opens with request code 700.
                    // That callback resends the request if it later receives true.
                    if (commentSupportResponse != null && commentSupportResponse.errorCode == -1000) {
                        commentInputActivity.userManager.setCallback(new PostResultCallback(commentInputActivity, params, eventParams));
                        Router.openSignInPage(commentInputActivity, 700);
                    }
                    // The toast text falls back to a string resource when the response or its
                    // message is null. Error code -1101 suppresses the toast, while a null
                    // response still shows it.
                    String string = commentInputActivity.getResources().getString(R.string.ate);
                    if (commentSupportResponse != null && (message = commentSupportResponse.message) != null) {
                        string = message;
                    }
                    if (commentSupportResponse == null || commentSupportResponse.errorCode != -1101) {
                        commentInputActivity.makeShortToast(string);
                    }
                }
                // The mention hint is restored after both the success and the failure path.
                commentInputActivity.restoreMentionHint();
                return;
            }
            default: {
                // The casts assume the second constructor built this instance.
                TreasureBoxListActivity activity = (TreasureBoxListActivity) owner;
                String text1 = (String) arg1;
                String text2 = (String) arg2;
                String text3 = (String) arg3;
                BaseResponse response = (BaseResponse) result;
                // The loading dialog is dismissed before either outcome is handled.
                activity.hideLoadingDialog();
                if (ApiRequests.isSuccessResponse(response)) {
                    FeedManager manager = FeedManager.instance;
                    // The messages are synced, so the sent box shows, before the conversation
                    // (id, title, image URL) opens.
                    manager.startSync(activity);
                    manager.sendMessage(activity, text1, text2, text3);
                } else {
                    // On failure, the toast text comes from ApiRequests.getMessage, given the
                    // response and a string resource.
                    activity.makeShortToast(ApiRequests.getMessage(activity, response, R.string.ar_));
                }
                return;
            }
        }
    }

    /**
     * Comment-flow constructor. The listener is stored in arg3 and the event params in arg2, the
     * reverse of the parameter order.
     */
    public ResultDispatcher(CommentInputActivity commentInputActivity, Map params, ApiRequests.ResponseListener responseListener, Map eventParams) {
        this.type = 0;
        this.owner = commentInputActivity;
        this.arg1 = params;
        this.arg3 = responseListener;
        this.arg2 = eventParams;
    }

    /**
     * Treasure-box constructor. The strings keep their order in arg1, arg2 and arg3 and reach
     * sendMessage in that same order.
     */
    public ResultDispatcher(TreasureBoxListActivity activity, String text1, String text2, String text3) {
        this.type = 1;
        this.owner = activity;
        this.arg1 = text1;
        this.arg2 = text2;
        this.arg3 = text3;
    }
}
