/*
 * Exposes conversation actions to web pages. Each JsMethod takes the page's caller id, callback id
 * and parsed parameters, then forwards the work to the FeedManager singleton or to an async Realm
 * transaction. None of these methods answers the page, so the caller learns nothing about success
 * or failure.
 */
package app.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import belnotra.BasePageActivity;

import app.feed.sync.NoDisturbingEvent;
import app.feed.sync.ClearHistoryEvent;
import app.feed.sync.FeedManager;
import im.recover.RealmHelper;

import app.jsparams.ConversationParams;
import app.jsparams.OpenChatParams;

import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.JsMethod;

import app.util2.AppHelper;

import java.util.Objects;

/**
 * web开启对话列表的JsBridge
 *
 */

public class ConversationJsBridge extends BaseJsBridge {
    /**
     * Passes the activity and WebView to BaseJsBridge, which provides the activityRef that
     * openChat reads.
     */
    public ConversationJsBridge(BasePageActivity context, WebView webView) {
        super(context, webView);
    }

    /**
     * 通知APP拉取数据
     */
    @JsMethod()
    public void syncFeedsMessage(String callerId, String callbackId, ConversationParams params)
    {
        // The params are ignored, and the sync starts with the application context, so it does not
        // depend on the page's activity.
        FeedManager.instance.startSync(AppHelper.getApplication());
    }

    /**
     * 设置对话是否免打扰
     */
    @JsMethod()
    public void setConversationNoDisturbing(String callerId, String callbackId, ConversationParams params) {
        FeedManager feedManager = FeedManager.instance;
        String conversationId = params.conversationId;
        boolean noDisturbing = params.noDisturbing;
        // Throws if the holder instance is null. The task only runs later as an async Realm transaction,
        // so the change is not applied when this returns. No callback is sent to the page.
        Objects.requireNonNull(feedManager);
        RealmHelper.getInstance().executeTransactionAsync(
                new NoDisturbingEvent(conversationId, noDisturbing)
        );
    }

    /**
     * 清空conversation历史记录
     */
    @JsMethod()
    public void clearConversationHistory(String callerId, String callbackId, ConversationParams params) {
        FeedManager feedManager = FeedManager.instance;
        String conversationId = params.conversationId;
        Objects.requireNonNull(feedManager);
        // Only the conversation named by conversationId is cleared, inside an async Realm
        // transaction.
        RealmHelper.getInstance().executeTransactionAsync(new ClearHistoryEvent(conversationId));
    }

    /**
     * 开启特定conversationID下的对话
     */
    @JsMethod(uiThread = true)
    public void openChat(String callerId, String callbackId, OpenChatParams params) {
        // The annotation makes this run on the UI thread. The activity from activityRef is the
        // context for opening the chat with the given id, nickname and header image URL.
        final Context context = activityRef.get();
        FeedManager.instance.sendMessage(context, params.conversationId, params.nickname, params.headerUrl);
    }

    /**
     * 删除对话
     */
    @JsMethod()
    public void deleteAndExistConversation(String callerId, String callbackId, ConversationParams params) {
        // Only the conversation's sync flag is removed, and no Realm transaction runs, unlike the
        // two other conversation updates.
        FeedManager.instance.removeSyncFlag(
                params.conversationId
        );
    }
}
