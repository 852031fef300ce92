/*
 * Turns a message deep link into a message draft and submits it through the feed manager. resolve
 * accepts only URIs whose host matches a string resource, then picks the draft type from which
 * query parameters are present: an image card with title and click URL is type 4, plain text is
 * type 2, and a bare image is type 3. handle passes the draft to submitDraft unchanged.
 */
package app.deeplink;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.toon.novel.ease.R;

import app.nav.UrlHandler;

import app.util2.BitmapSaver;
import app.util2.ScreenUtils;

import app.feed.sync.FeedManager;

public class MessageUriHandler extends UrlHandler {

    @Override
    public void handle(Context context, Object param) {
        FeedManager.MessageDraft messageDraft = (FeedManager.MessageDraft) param;
        FeedManager.instance.submitDraft(context, messageDraft);
    }

    @Override
    public Object resolve(Context context, Uri uri) {
        FeedManager.MessageDraft messageDraft = null;
        if (uri == null) {
            return null;
        }
        if (uri.getHost() == null || !uri.getHost().equals(context.getResources().getString(R.string.bgm))) {
            return null;
        }
        // Checks run from richest to plainest, so a URI with a title and an image but no click_url
        // becomes a type 2 text draft and its image is ignored.
        if (uri.getQueryParameter("conversationId") != null && uri.getQueryParameter("conversationMessageTitle") != null && uri.getQueryParameter("conversationMessageImageUrl") != null && uri.getQueryParameter("click_url") != null) {
            int calculatedThumbnailWidth = ScreenUtils.dpToPxWithContext(context, 90.0f);
            // Card thumbnails are 90 dp wide and either 90 dp or 120 dp tall, depending on whether
            // conversationSquareImage is true.
            int calculatedThumbnailHeight = ScreenUtils.dpToPxWithContext(context, uri.getBooleanQueryParameter("conversationSquareImage", false) ? 90.0f : 120.0f);
            messageDraft = new FeedManager.MessageDraft(null);
            messageDraft.conversationId = uri.getQueryParameter("conversationId");
            messageDraft.type = 4;
            messageDraft.imageUrl = uri.getQueryParameter("conversationMessageImageUrl");
            messageDraft.imageWidth = calculatedThumbnailWidth;
            messageDraft.imageHeight = calculatedThumbnailHeight;
            messageDraft.title = uri.getQueryParameter("conversationMessageTitle");
            // The subtitle is optional and stays null when the parameter is absent.
            messageDraft.subTitle = uri.getQueryParameter("conversationMessageSubTitle");
            messageDraft.clickUrl = uri.getQueryParameter("click_url");
            return messageDraft;
        } else if (uri.getQueryParameter("conversationId") != null && uri.getQueryParameter("conversationMessageTitle") != null) {
            messageDraft = new FeedManager.MessageDraft(null);
            messageDraft.conversationId = uri.getQueryParameter("conversationId");
            messageDraft.type = 2;
            messageDraft.title = uri.getQueryParameter("conversationMessageTitle");
            return messageDraft;
        } else if (uri.getQueryParameter("conversationId") == null || uri.getQueryParameter("conversationMessageImageUrl") == null) {
            return null;
        } else {
            String imageUrl = uri.getQueryParameter("conversationMessageImageUrl");
            // Unlike cards, a plain image draft takes its size from the bounds decodeBounds
            // reports for the URL instead of fixed dp values.
            BitmapFactory.Options options = BitmapSaver.decodeBounds(imageUrl);
            messageDraft = new FeedManager.MessageDraft(null);
            messageDraft.conversationId = uri.getQueryParameter("conversationId");
            messageDraft.imageUrl = imageUrl;
            messageDraft.type = 3;
            messageDraft.imageWidth = options.outWidth;
            messageDraft.imageHeight = options.outHeight;
            return messageDraft;
        }
    }
}
