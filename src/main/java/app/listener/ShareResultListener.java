/*
 * Bundles three untyped objects and a type code and acts in three roles: activity-result handler
 * for two share flows, dialog button listener for a JS bridge, and ListenerSet event that forwards
 * load data to onLoadCanceled. onActivityResult branches on type: type 1 treats the result as a
 * chat-group share and sends a message draft, and any other type treats it as a trend post and
 * shows a popup. What first, second and third hold changes with the role, so a mismatched
 * construction throws ClassCastException.
 */
package app.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.toon.novel.ease.R;

import app.comment.ActivityResultListener;
import app.dialog2.BaseDialogBuilder;
import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.WebViewJsApi;
import app.jsresults.SuccessResult;
import app.share.channel.NavigateClickListener;
import app.share.channel.TrendShareChannel;
import app.share.listener.ShareListener;
import app.splitinstall.SplitUtils;
import app.popup.TaskController;
import app.util2.ActivityTracker;
import app.util2.ScreenUtils;
import app.webview2.WebViewJsUtil;
import handler.MainThread;
import mobi.renvitec.share.models.ShareContent;
import app.feed.sync.FeedManager;

public final class ShareResultListener implements ListenerSet.Event, ActivityResultListener, BaseDialogBuilder.ButtonClickListener {

    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public ShareResultListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (this.type) {
            case 1: {
                ShareContent shareContent = (ShareContent) this.first;
                Context context = (Context) this.second;
                ShareListener shareListener = (ShareListener) this.third;
                // Only request code 10001 is handled in this branch; other codes return without
                // calling the share listener at all.
                if (requestCode == 10001) {
                    // -1 is Activity.RESULT_OK; any other result, including a cancel, is reported
                    // as a failed chat-group share.
                    if (resultCode == -1) {
                        String conversationId = data.getStringExtra("conversationId");
                        String conversationName = data.getStringExtra("conversationTitle");
                        String conversationImage = data.getStringExtra("conversationImageUrl");
                        // The draft has type 4 and a square 90 dp thumbnail, converted to pixels
                        // using this context.
                        FeedManager.MessageDraft draft = new FeedManager.MessageDraft(null);
                        draft.conversationId = conversationId;
                        draft.type = 4;
                        draft.imageUrl = shareContent.imgUrl;
                        draft.imageWidth = ScreenUtils.dpToPxWithContext(context, 90.0f);
                        draft.imageHeight = ScreenUtils.dpToPxWithContext(context, 90.0f);
                        draft.title = shareContent.content;
                        draft.clickUrl = shareContent.url;
                        FeedManager feedManager = FeedManager.instance;
                        // submitDraft runs before sendMessage, and success is reported only after
                        // both calls return.
                        feedManager.submitDraft(context, draft);
                        feedManager.sendMessage(context, conversationId, conversationName, conversationImage);
                        shareListener.onShareSuccess("chatgroup", null);
                    } else {
                        shareListener.onShareFail("chatgroup", null);
                    }
                }
                return;
            }
            default: {
                ShareListener shareListener = (ShareListener) this.first;
                Context context = (Context) this.second;
                TrendShareChannel channel = (TrendShareChannel) this.third;
                SplitUtils.checkParameterNotNull(shareListener, "$shareListener");
                SplitUtils.checkParameterNotNull(context, "$context");
                SplitUtils.checkParameterNotNull(channel, "this$0");
                // Unlike type 1, requestCode is not checked here, so any request that returns
                // RESULT_OK reaches this branch.
                if (resultCode == -1) {
                    // A missing post_id yields -1 and anything at or below 0 is skipped; this
                    // branch has no failure callback, so a cancel or a missing id reports nothing.
                    int postId = data.getIntExtra("post_id", -1);
                    if (postId > 0) {
                        shareListener.onShareSuccess("trend", Integer.valueOf(postId));
                        TaskController taskController = new TaskController(context);
                        taskController.showButton();
                        taskController.setTitle(context.getString(R.string.mn));
                        taskController.setDescription(context.getString(R.string.mm));
                        // The popup button is given the post id and the channel, so the click can
                        // act on the post just shared.
                        taskController.setButtonClickListener(new NavigateClickListener(postId, channel));
                        taskController.setImage(R.drawable.a6_);
                        MainThread.mainHandler.postDelayed(() -> {
                            // Shown at the top of the current activity, like the task reward popup.
                            View content = ActivityTracker.getContentView(ActivityTracker.getInstance().getCurrentActivity());
                            // The current activity is read when the delayed task runs, 300 ms
                            // later; if it has no content view the popup is not shown.
                            if (content != null) {
                                taskController.showAtLocation(content, 48, 0, 0);
                                taskController.startCountdown(6000, 1000);
                            }
                        }, 300L);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // In the dialog role, first is the JS bridge and second and third are callback names. A
        // SuccessResult is sent back as JSON through bridge.webViewRef.
        BaseJsBridge bridge = (WebViewJsApi) this.first;
        String callbackName = (String) this.second;
        String dataBackName = (String) this.third;
        SplitUtils.checkParameterNotNull(bridge, "this$0");
        WebViewJsUtil.runCallbackWeak(bridge.webViewRef, callbackName, dataBackName, JSON.toJSONString(new SuccessResult()));
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        LoadEventInfo loadEventInfo = (LoadEventInfo) this.second;
        MediaLoadData mediaLoadData = (MediaLoadData) this.third;
        ((AnalyticsListener) obj).onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }
}
