/*
 * When invoked, opens a reply-group page. The id, navTitle, groupSize and replyId given at
 * construction go into a Bundle. Router.buildUrlFromResource combines that Bundle with one of two
 * string resources, and UrlHandlerRouter opens the resulting URL in the stored context.
 */
package app.feed.sync;

import android.content.Context;
import android.os.Bundle;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import com.toon.novel.ease.R;

public final class ReplyGroupLauncher implements kotlin.jvm.functions.Function0 {
    public final String id;
    public final String navTitle;
    public final int groupSize;
    public final long replyId;
    public final boolean useAlternatePage;
    public final Context context;

    public ReplyGroupLauncher(final String id, final String navTitle, final int groupSize, final long replyId, final boolean useAlternatePage, final Context context) {
        this.id = id;
        this.navTitle = navTitle;
        this.groupSize = groupSize;
        this.replyId = replyId;
        this.useAlternatePage = useAlternatePage;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        final String id = this.id;
        final String navTitle = this.navTitle;
        final int groupSize = this.groupSize;
        final long replyId = this.replyId;
        final boolean useAlternatePage = this.useAlternatePage;
        final Context context = this.context;
        // id and navTitle go in as string pairs. The numeric values are added afterwards with
        // typed putters, so they keep their int and long types.
        final Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("id", id), new kotlin.Pair<>("navTitle", navTitle));
        bundle.putInt("groupSize", groupSize);
        bundle.putLong("replyId", replyId);
        // true selects resource bj7 and false selects bj6. The bundle is the same either way, and
        // no callback is passed.
        if (useAlternatePage) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bj7, bundle), null);
        } else {
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bj6, bundle), null);
        }
        return null;
    }
}
