/*
 * Requests a suggestion for a content type and id on construction when online and keeps the
 * response. It then decides from the response config and a show history kept in preferences
 * whether the popup may appear. shouldShow stays false until the response has arrived. publishData
 * puts the data into the static pendingSuggestion, or null when the suggestion should not show or
 * has nothing to show. Subclasses run their own checks ahead of these base rules.
 */
package lorrefen;

import app.buffer.CollectionUtils2;
import app.contribution3.ConsumerDispatcher;
import app.net.request.RequestBuilder;
import app.core2.UserManager;
import app.util2.NetworkUtils;
import app.util2.PrefsUtil;

import java.util.Locale;
import java.util.Optional;

public class SuggestTrigger {

    /**
     * The suggestion published by the last publishData, waiting for its page to show it; the page
     * takes it and clears it.
     */
    public static SuggestData pendingSuggestion;

    public int type;
    public int id;
    public ShowRecord record;
    public SuggestResponse response;

    public SuggestTrigger(int type, int id) {
        this.type = type;
        this.id = id;
        // When offline no request is made, so response stays null and shouldShow is false for this
        // instance.
        if (NetworkUtils.isOnline()) {
            RequestBuilder.Options options = new RequestBuilder.Options();
            options.withParam("type", type);
            options.withParam("id", id);
            // The response is kept for shouldShow and publishData, with its show record.
            options.execute("GET", "/api/content/leaveRecommend", SuggestResponse.class)
                    .successListener = new ConsumerDispatcher(this, 4);
        }
    }

    public void publishData() {
        // Null is published both when shouldShow fails and when the data has neither contents nor
        // banners, which clears any earlier suggestion.
        pendingSuggestion =
                Optional.of(this)
                        .filter(SuggestTrigger::shouldShow)
                        .map(e -> e.response)
                        .map(e -> e.data)
                        .filter(d -> !(CollectionUtils2.isEmpty(d.contents) && CollectionUtils2.isEmpty(d.banners)))
                        .map(d -> {
                            // The data is tagged with the trigger's type before it is published.
                            d.pageType = type;
                            return d;
                        })
                        .orElse(null);
    }

    public boolean shouldShow() {
        if (response == null) {
            return false;
        }
        // Time passed since the last show must exceed the configured interval
        long interval = response.config.interval * 1000L;
        // With no earlier shows, ts stays at the current clock time, so the interval test
        // effectively passes.
        int count = record.getShowCount();
        long ts = System.currentTimeMillis();
        if (count > 0) {
            ts -= record.getShowTime(count - 1);
        }
        // E.g. an interval of 600 gives 600000 ms, so a last show 700000 ms ago passes and one
        // 500000 ms ago fails.
        if (interval < ts) {
            // Count the shows within the current cycle, newest first
            int maxCountInCycle = response.config.maxCountInCycle;
            int showCount = 0;
            // A cycle of 0 or less leaves showCount at 0, so only maxCountInCycle > 0 is then
            // required.
            if (response != null && response.config.cycle > 0) {
                int index = record.getShowCount();
                long time = System.currentTimeMillis();
                for (int i = index - 1; i >= 0; i--) {
                    // The scan stops at the first show that is at least one cycle old and treats
                    // lower indexes as older.
                    if (time - record.getShowTime(i) < response.config.cycle * 1000L) {
                        showCount++;
                    } else {
                        break;
                    }
                }
            }
            // E.g. cycle_num 2 with two shows inside the cycle gives 2 > 2, which is false; with
            // one show it is true.
            return maxCountInCycle > showCount;
        }
        return false;
    }

    public static class ShowRecord {
        public String key;

        public ShowRecord(int type, int id) {
            // The key combines a fixed prefix with the user id, the type and the id, so the
            // history is kept per user and per trigger target.
            key = String.format(Locale.ENGLISH, "%s_%d_%d_%d", "r_popup", UserManager.getUserId(), type, id);
        }

        public int getShowCount() {
            // The count and each show time are stored under suffixed keys, and missing entries
            // read as 0.
            return PrefsUtil.getInt2(key + "_index", 0);
        }

        public long getShowTime(int index) {
            return PrefsUtil.getLong2(key + "_time_" + index, 0L);
        }
    }
}
