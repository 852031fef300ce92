/*
 * Opens the comment list page for a content item by building a URL on the comment-list host with
 * the content id, title, score count, the holder's flag and fixed values for episode, autofocus,
 * source page and previous page.
 */
package app.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.nav.UrlBuilder;

public final class DetailNavClickListener implements View.OnClickListener {
    public final CommentListHolder holder;
    public final SelectableItem item;
    public final String scoreCount;
    public final View itemView;

    public DetailNavClickListener(CommentListHolder holder, SelectableItem item, String scoreCount, View itemView) {
        this.holder = holder;
        this.item = item;
        this.scoreCount = scoreCount;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        CommentListHolder holder = this.holder;
        SelectableItem item = this.item;
        String scoreCount = this.scoreCount;
        View itemView = this.itemView;
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.url_host_comment_list);
        urlBuilder.putString("contentId", String.valueOf(holder.contentId));
        urlBuilder.putInt("episodeId", 0);
        urlBuilder.putString("navTitle", item.content.title);
        urlBuilder.putString("autofocus", "false");
        urlBuilder.putString("sourcePageId", "1");
        urlBuilder.putString("scoreCount", scoreCount);
        urlBuilder.putString("isUserRalriRia", String.valueOf(holder.isUserRalriRia));
        urlBuilder.putString("prevPage", "content-detail");
        String language = null;
        // The language comes from the clicked view's activity only when that activity is a
        // BasePageActivity; a null view, another context type or an empty language leaves
        // _language out of the URL.
        Context context = view != null ? view.getContext() : null;
        BasePageActivity activity = context instanceof BasePageActivity ? (BasePageActivity) context : null;
        if (activity != null) {
            language = activity.pageLanguage;
        }
        if (!TextUtils.isEmpty(language)) {
            urlBuilder.putString("_language", language);
        }
        // The URL is opened from the row's own context, so this step does not depend on the
        // clicked view being non-null.
        urlBuilder.open(itemView.getContext());
    }
}
