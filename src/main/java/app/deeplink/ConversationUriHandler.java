/*
 * Turns a conversation deep link into parameters and opens that conversation through the feed
 * manager. resolve accepts the URI only when its host matches a string resource and it carries an
 * id, title and image URL; handle then passes those, with -1 and the dialog flag, to
 * doSendMessage.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

import com.toon.novel.ease.R;

import app.nav.UrlHandler;

import app.feed.sync.FeedManager;

public class ConversationUriHandler extends UrlHandler {

    @Override
    public void handle(final Context context, final Object obj) {
        ConversationParams conversationParams = (ConversationParams) obj;
        FeedManager.instance.doSendMessage(context, conversationParams.conversationId, conversationParams.title, conversationParams.imageUrl, -1L, conversationParams.dialogMode);
    }

    @Override
    public Object resolve(Context context, Uri uri) {
        // Every check must pass or the URI is rejected with null; only dialog_mode is optional and
        // defaults to false.
        if (uri != null && uri.getHost() != null && uri.getHost().equals(context.getResources().getString(R.string.bgn)) && uri.getQueryParameter("conversationId") != null && uri.getQueryParameter("conversationTitle") != null && uri.getQueryParameter("conversationImageUrl") != null) {
            ConversationParams conversationParams = new ConversationParams();
            conversationParams.conversationId = uri.getQueryParameter("conversationId");
            conversationParams.title = uri.getQueryParameter("conversationTitle");
            conversationParams.imageUrl = uri.getQueryParameter("conversationImageUrl");
            conversationParams.dialogMode = uri.getBooleanQueryParameter("dialog_mode", false);
            return conversationParams;
        }
        return null;
    }

    /**
     * Carries values from resolve to handle; dialogMode is false unless the URI sets it.
     */
    public static class ConversationParams {
        public String conversationId;
        public boolean dialogMode;
        public String imageUrl;
        public String title;
    }
}
