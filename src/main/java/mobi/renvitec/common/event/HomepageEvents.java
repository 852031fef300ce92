/*
 * Static helpers that report homepage user actions through EventReporter.report with the caller's
 * context. The actions are list clicks, banner clicks and shows, gender preference changes and
 * continuous-read milestones. The banner helpers also pass their fields to
 * CommonSuggestionEventLogger, after the report for clicks and before it for shows.
 */
package mobi.renvitec.common.event;

import android.content.Context;
import android.os.Bundle;

import app.core.ViewUtils;

import java.util.Map;

public class HomepageEvents {

    /**
     * id is added only when it is positive, while pos is always added. Extras are copied afterward
     * as strings, so an extra named id or pos overwrites those values. pageName "channel" is
     * written last and wins over an extra of that name.
     */
    public static void logListClick(Context context, int id, long pos, boolean isChannel, Map<String, String> extras) {
        Bundle bundle = new Bundle();
        if (id > 0) {
            bundle.putInt("id", id);
        }
        bundle.putLong("pos", pos);
        if (extras != null) {
            for (String str : extras.keySet()) {
                bundle.putString(str, (String) extras.get(str));
            }
        }
        if (isChannel) {
            bundle.putString("pageName", "channel");
        }
        EventReporter.report(context, "list_page_click", bundle);
    }

    /**
     * fields must be non-null, since its id is read and sent beside position.
     */
    public static void logBannerClick(Context context, int position, CommonSuggestionEventLogger.LogFields fields) {
        Bundle bundle = ViewUtils.createBundle("position", position);
        bundle.putInt("id", fields.getId());
        EventReporter.report(context, "homepage_banner_click", bundle);
        CommonSuggestionEventLogger.a(fields);
    }

    public static void logBannerShow(Context context, int position, CommonSuggestionEventLogger.LogFields fields) {
        Bundle bundle = ViewUtils.createBundle("position", position);
        bundle.putInt("id", fields.getId());
        CommonSuggestionEventLogger.b(fields);
        EventReporter.report(context, "homepage_banner_show", bundle);
    }

    /**
     * Sends two events: first a boy or girl selection event with no params, then the preference
     * change carrying "boy" or "girl".
     */
    public static void logGenderPreference(Context context, boolean isBoy) {
        EventReporter.report(context, isBoy ? "homepage_select_boy" : "homepage_select_girl", null);

        Bundle bundle = new Bundle();
        bundle.putString("preference", isBoy ? "boy" : "girl");
        EventReporter.report(context, "homepage_gender_preference_change", bundle);
    }

    /**
     * Only 5, 10, 15, 20, 30 and 50 have events, and any other count reports nothing. content_id
     * is sent as text; for example, 42 becomes "42".
     */
    public static void logContinuousRead(Context context, int contentId, int episodes) {
        Bundle bundle = new Bundle();
        bundle.putString("content_id", String.valueOf(contentId));
        if (episodes == 50) {
            EventReporter.report(context, "continuous_read_episodes_50", bundle);
        } else if (episodes == 30) {
            EventReporter.report(context, "continuous_read_episodes_30", bundle);
        } else if (episodes == 20) {
            EventReporter.report(context, "continuous_read_episodes_20", bundle);
        } else if (episodes == 15) {
            EventReporter.report(context, "continuous_read_episodes_15", bundle);
        } else if (episodes == 10) {
            EventReporter.report(context, "continuous_read_episodes_10", bundle);
        } else if (episodes == 5) {
            EventReporter.report(context, "continuous_read_episodes_5", bundle);
        }
    }
}
