/*
 * Static helpers that turn content-related user actions into named tracking events: bookshelf
 * taps, unlock banner and ad-unlock taps, reader suggestion taps and tip submissions. Each helper
 * builds a Bundle or an EventBuilder of fields and hands it to EventReporter. Bundles go straight
 * to report with the given context, while EventBuilder reports under the application context.
 */
package mobi.renvitec.common.event;

import android.content.Context;
import android.os.Bundle;

import app.error.ArgsMessage;

import app.util2.ActivityTracker;

public class ContentEvents {

    public static void logBookshelfClick(
        Context context,
        String page,
        long contentId,
        int contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putLong("content_id", contentId);
        bundle.putInt("content_type", contentType);
        EventReporter.report(context, "bookshelf_click_work", bundle);
    }

    public static void logUnlockBannerClick(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        EventReporter.report(context, "unlock_banner_click", bundle);
    }

    /**
     * build() reports at once through EventReporter.reportBundle; put skips null values, so a null
     * current page name leaves page_name out.
     */
    public static void logUnlockByAdClick(Context context, int contentId) {
        Object[] args = {context};
        new ArgsMessage(args);
        new EventReporter.EventBuilder("unlock_by_watch_ad_click")
            .put("content_id", contentId)
            .put("page_name", ActivityTracker.getInstance().getCurrentPageName())
            .build();
    }

    /**
     * The same works id is sent under both id and recommend_id; buildBundle reports this bundle as
     * it stands, since the builder holds no params.
     */
    public static void logReaderSuggestionClick(Context context, int contentId, int worksId, int type2) {
        Object[] args = {context};
        new ArgsMessage(args);
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        bundle.putInt("id", worksId);
        bundle.putInt("recommend_id", worksId);
        bundle.putInt("content_type", type2);
        new EventReporter.EventBuilder("reader_suggestion_click")
            .buildBundle(bundle);
    }

    public static void logTipSubmit(Context context, boolean isSuccess) {
        Bundle bundle = new Bundle();
        // Success is sent as the integer 1, failure as 0.
        bundle.putInt("result", isSuccess ? 1 : 0);
        EventReporter.report(context, "tip_submit", bundle);
    }
}
