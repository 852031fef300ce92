/*
 * Connects the page's share requests to the share library. It can show a share panel, share to one
 * named channel, or start a screenshot or image-share flow. registerChannels adds the chat-group
 * channel before panel display and direct sharing. showSharePanel and share send results back as
 * ShareResultPayload JSON through WebViewJsUtil.runCallbackWeak, using the ids the page passed;
 * the other three methods send no reply.
 */
package app.jsbridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;


import app.share.channel.ShareChannel;

import com.alibaba.fastjson.JSON;

import app.util2.ActivityTracker;
import app.util2.AppHelper;

import app.fiction.reader.AppUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.JsMethod;

import share5.ShareChannelItem;
import app.share5.ShareChannels;
import share5.ScreenshotAndShareKt;
import share5.ShareHelper;
import share5.ShareTargetResolver;
import share5.ShowImageSharePanelKt;

import app.splitinstall.SplitUtils;

import share.model.ShareInfo;

import app.webview2.WebViewJsUtil;

import belnotra.BasePageActivity;

import app.share.listener.ShareListener;
import app.share.listener.ShareListeners;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.share.models.ShareContent;

import app.jsresults.ShareResultPayload;

public class ShareJsBridge extends BaseJsBridge {

    public ShareJsBridge(BasePageActivity context, WebView webView) {
        super(context, webView);
    }

    /**
     * Creates the shared ChatGroupShareHandler on first use and registers it under "chatgroup"
     * every time this runs, always reusing the same handler.
     */
    public final void registerChannels() {
        if (ChatGroupShareHandler.instance == null) {
            ChatGroupShareHandler.instance = new ChatGroupShareHandler();
        }
        ChatGroupShareHandler handler = ChatGroupShareHandler.instance;
        //注册自定义chatGroup渠道
        ShareChannels.registerChannel("chatgroup", handler);
    }

    @JsMethod(uiThread = true)
    public void showSharePanel(final String callerId, final String callbackId, final ShareInfo shareInfo) {
        registerChannels();
        // Every channel shares the page's data.
        ShareTargetResolver apiCallback = channel -> shareInfo.data;
        // The panel is built from the page's channel list, with the activity from activityRef as
        // its host.
        ShareHelper.INSTANCE.showSharePanel(activityRef.get(), shareInfo.channels,
                apiCallback, new ShareListener() {
                    @Override
                    public void onSuccess(String channel, Object result) {
                        ShareResultPayload payload = new ShareResultPayload();
                        payload.channel = channel;
                        payload.status = "0";
                        WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
                    }

                    @Override
                    public void onShareFail(String channel, String err) {
                        ShareResultPayload payload = new ShareResultPayload();
                        payload.channel = channel;
                        payload.status = "-1";
                        WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
                    }

                    @Override
                    public void onShareCancel(String channel) {
                    }

                    @Override
                    public void onShareSuccess(String channel, Object result) {
                        ShareResultPayload payload = new ShareResultPayload();
                        payload.result = result;
                        payload.channel = channel;
                        WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
                    }
                });
    }

    @JsMethod(uiThread = true)
    public void shareImageWithChannel(final String callerId, final String callbackId, final ShareInfo shareInfo) {
        // Builds one channel item from the page's channel name and data. If createChannelItem
        // returns null, the call returns with no reply.
        ShareChannelItem shareChannelItem = ShareHelper.INSTANCE.createChannelItem(shareInfo.channel, shareInfo.data);
        if (shareChannelItem == null) {
            return;
        }
        // Shares with the application context rather than the page's activity, and no page
        // listener is passed, so the page gets no result.
        shareChannelItem.share(AppHelper.getContext(), ShareListeners.wrap(null));
    }

    @JsMethod(uiThread = true)
    public void share(final String callerId, final String callbackId, final ShareInfo shareInfo) {
        // Must run before the lookup below so "chatgroup" is found among the registered channels.
        registerChannels();
        String channel = shareInfo.channel;
        ShareContent shareContent = shareInfo.data;
        // Reports the same way as in showSharePanel: onSuccess sends status "0", onShareFail sends
        // "-1", onShareSuccess sends the result, and cancellation sends nothing.
        ShareListener shareListener = new ShareListener() {

            @Override
            public void onSuccess(String channel, Object result) {
                ShareResultPayload payload = new ShareResultPayload();
                payload.channel = channel;
                payload.status = "0";
                WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
            }

            @Override
            public void onShareFail(String channel, String err) {
                ShareResultPayload payload = new ShareResultPayload();
                payload.channel = channel;
                payload.status = "-1";
                WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
            }

            @Override
            public void onShareCancel(String channel) {
            }

            @Override
            public void onShareSuccess(String channel, Object result) {
                ShareResultPayload payload = new ShareResultPayload();
                payload.result = result;
                payload.channel = channel;
                WebViewJsUtil.runCallbackWeak(ShareJsBridge.this.webViewRef, callerId, callbackId, JSON.toJSONString(payload));
            }
        };

        // Accepted if registered in ShareChannels or listed in ShareChannels.CHANNELS. Any other channel
        // fails through the same listener, so the page gets status "-1" and "Unsupported Channel".
        boolean isValidChannel = ShareChannels.customChannels.containsKey(channel) || ShareChannels.CHANNELS.contains(channel);

        if (isValidChannel) {
            ShareChannel shareChannel = ShareChannels.getChannel(channel);
            // requireNonNull throws unless both the activity from activityRef and the page's share
            // content are non-null.
            shareChannel.share(Objects.requireNonNull(activityRef.get()), Objects.requireNonNull(shareContent), ShareListeners.wrap(shareListener));
        } else {
            shareListener.onFailure(channel, "Unsupported Channel");
        }
    }

    @JsMethod(uiThread = true)
    public void screenshotAndShare(final String callerId, final String callbackId, final ShareInfo shareInfo) {
        List<String> list = shareInfo.channels;
        Object object = shareInfo.data;
        // Both inputs are checked before any UI work starts.
        SplitUtils.checkParameterNotNull(list, "channels");
        SplitUtils.checkParameterNotNull(object, "shareContent");
        ActivityTracker instance = ActivityTracker.getInstance();
        // The screenshot source is the activity that ActivityTracker reports as current, not
        // activityRef. If that activity is not a BasePageActivity or has no content view, nothing
        // happens and no reply is sent.
        Activity currentActivity = instance.getCurrentActivity();
        BasePageActivity basePageActivity = currentActivity instanceof BasePageActivity ? (BasePageActivity) currentActivity : null;
        if (basePageActivity != null) {
            View findViewById = basePageActivity.findViewById(android.R.id.content);
            if (findViewById != null) {
                // Capturing the content view and sharing it run in a coroutine in the scope that
                // AppUtils.lifecycleFlow gives for the activity, with the default start mode. The
                // data is cast to ShareContent inside the coroutine.
                BuildersKt.launch(AppUtils.lifecycleFlow(basePageActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScreenshotAndShareKt.screenshotAndShare(findViewById, (ShareContent) object, list, basePageActivity, c));
            }
        }
    }

    @JsMethod(uiThread = true)
    public void showImageSharePanel(final String callerId, final String callbackId, final ShareInfo shareInfo) {
        List<String> list = shareInfo.channels;
        Object object = shareInfo.data;
        SplitUtils.checkParameterNotNull(list, "channels");
        SplitUtils.checkParameterNotNull(object, "shareContent");
        ActivityTracker instance = ActivityTracker.getInstance();
        Activity currentActivity = instance.getCurrentActivity();
        BasePageActivity basePageActivity = currentActivity instanceof BasePageActivity ? (BasePageActivity) currentActivity : null;
        if (basePageActivity != null) {
            View findViewById = basePageActivity.findViewById(android.R.id.content);
            if (findViewById != null) {
                // Uses the same activity lookup and coroutine launch as screenshotAndShare, but
                // the coroutine shows an image share panel for the content view instead.
                BuildersKt.launch(AppUtils.lifecycleFlow(basePageActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ShowImageSharePanelKt.showImageSharePanel(findViewById, (ShareContent) object, list, basePageActivity, c));
            }
        }
    }
}
