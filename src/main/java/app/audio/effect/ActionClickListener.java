package app.audio.effect;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.fiction.model.SearchResponse;
import app.feed4.ListContentViewHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;
import mobi.renvitec.common.event.EventReporter;
import post.ui.PostCreateFragment;

/**
 * Click listener with four modes.
 *
 * SHARE_ACTION: opens the current user's profile.
 * PROFILE_OPEN: only reads a static field of {@link ListContentViewHolder}.
 * TAG_SUBSCRIBE: opens the page built from resources with tab position 1.
 * BADGE_CLICK: opens the badge url of the
 *              {@link SearchResponse.SearchResultItem} in the view tag and reports it.
 */
public final class ActionClickListener implements View.OnClickListener {

    /** Opens the current user's profile. */
    public static final ActionClickListener SHARE_ACTION = new ActionClickListener(0);

    public static final ActionClickListener PROFILE_OPEN = new ActionClickListener(1);

    /** Opens the page built from resources with tab position 1. */
    public static final ActionClickListener TAG_SUBSCRIBE = new ActionClickListener(2);

    /** Opens the badge url from the view tag and reports the click. */
    public static final ActionClickListener BADGE_CLICK = new ActionClickListener(3);

    /**
     * Values outside 0 to 2, negatives included, all take the badge branch.
     */
    public final int mode;

    public ActionClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                Context context = view.getContext();
                // Uses the clicked view's context, while mode 2 opens through the application
                // context.
                Router.openUserProfile(context, UserManager.getUserId());
            }
            case 1 -> {
                int zero = ListContentViewHolder.zero;
            }
            case 2 -> {
                // The bundle carries defaultTabPosition = 1 into the url built from the two string
                // resources.
                final Bundle bundle = new Bundle();
                bundle.putInt("defaultTabPosition", 1);
                String url = Router.buildUrlFromResources(R.string.bju, R.string.bno, bundle);
                // Opened with the application context, so the clicked view's context is not used
                // here.
                UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), url, null);
            }
            default -> {
                int initialState = PostCreateFragment.INITIAL_STATE;
                Object tag = view.getTag();

                // Only a SearchResultItem tag is handled. A null or other tag makes the click do
                // nothing.
                SearchResponse.SearchResultItem item = (tag instanceof SearchResponse.SearchResultItem) ? (SearchResponse.SearchResultItem) tag : null;

                if(item != null){
                    // Requires a non-null badge. An item without one throws here before anything
                    // opens.
                    String url = item.badge.clickUrl;
                    UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), url, null);
                    // The report runs after the url is opened and sends content_id and click_url
                    // under channel_work_tag.
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_id", item.id);
                    bundle.putString("click_url", item.badge.clickUrl);
                    EventReporter.report(view.getContext(), "channel_work_tag", bundle);
                }
            }
        }
    }
}
