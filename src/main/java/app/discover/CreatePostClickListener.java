/*
 * Click handler for an item in the suggestion panel: when the item has a clickUrl it tracks a
 * create-post click, taking the topic type from the URL, and opens the URL; in every case it then
 * dismisses the dialog that owns the adapter.
 */
package app.discover;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.nav.UrlHandlerRouter;
import app.topic.TopicEvents;
import feedmodel.PanelItem;

public class CreatePostClickListener implements View.OnClickListener {
    public final SuggestionAdapter.SuggestionViewHolder holder;
    public final PanelItem item;

    public CreatePostClickListener(SuggestionAdapter.SuggestionViewHolder holder, PanelItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.clickUrl)) {
            Uri parse = Uri.parse(item.clickUrl);
            String str = parse.getHost() + parse.getPath();
            // Host and path are joined without a separator, e.g. "community" and "/create-post"
            // give "community/create-post". A topicType that does not parse as an int is not tracked.
            if (str.startsWith("community/create-post")) {
                try {
                    TopicEvents.INSTANCE.trackCreatePostClick(Integer.parseInt(parse.getQueryParameter("topicType")));
                } catch (NumberFormatException ignored) {
                }
            } else if (str.startsWith("community/create-audio-post")) {
                // Audio post links are tracked with the fixed type 4 rather than a query
                // parameter.
                TopicEvents.INSTANCE.trackCreatePostClick(4);
            }
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, this.item.clickUrl, null);
        }
        // Runs even when clickUrl is empty, so tapping any item closes the dialog.
        this.holder.adapter.fragmentManager.dismissAllowingStateLoss();
    }
}
