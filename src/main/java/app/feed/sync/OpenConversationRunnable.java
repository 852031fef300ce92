package app.feed.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import mobi.renvitec.im.widget.activity.MessageDetailDialogActivity;

/**
 * Opens the conversation page once ConversationSaver has its local row: the conversation id and
 * title go in the URL extras as the other chat entries pass them, the row's member count as the
 * page's groupSize. Dialog mode opens the same link in MessageDetailDialogActivity. The page takes
 * no last read time, so that is only kept.
 */
public final class OpenConversationRunnable implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final String conversationId;
    public final String title;
    public final int userCount;
    public final long lastReadTime;
    public final boolean dialogMode;
    public final Context context;

    public OpenConversationRunnable(String conversationId, String title, int userCount, long lastReadTime, boolean dialogMode, Context context) {
        this.conversationId = conversationId;
        this.title = title;
        this.userCount = userCount;
        this.lastReadTime = lastReadTime;
        this.dialogMode = dialogMode;
        this.context = context;
    }

    @Override
    public kotlin.Unit invoke() {
        UrlBuilder builder = new UrlBuilder();
        Bundle params = new Bundle();
        params.putString("conversationId", conversationId);
        params.putString("conversationTitle", title);
        params.putString("groupSize", String.valueOf(userCount));
        builder.setHostFromResource(R.string.bgn);
        builder.params = params;
        if (dialogMode) {
            context.startActivity(new Intent(context, MessageDetailDialogActivity.class).setData(Uri.parse(builder.build())));
            return kotlin.Unit.INSTANCE;
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, builder.build(), null);
        return kotlin.Unit.INSTANCE;
    }
}
