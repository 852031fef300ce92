/*
 * Models a recommendation block parsed by fastjson: a block-level title, description, tips, link,
 * image and track id, plus a list of SuggestionItem entries. SuggestionNavigator opens one item
 * and records the click. It carries the item's placement and track id into both the opened URL and
 * the logs.
 */
package mobi.renvitec.home.bookshelf;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.nav.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;

public class SuggestionBlock extends BaseResponse {

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "tips")
    public String tips;

    @JSONField(name = "click_url")
    public String clickUrl;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "track_id")
    public String trackId;

    /**
     * May be null or empty, in which case SuggestionAdapter shows no row.
     */
    @JSONField(name = "data")
    public ArrayList<SuggestionItem> data;

    public static class SuggestionItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "track_id")
        public String trackId;

        /**
         * Excluded from serialization; SuggestionAdapter sets it before opening an item.
         */
        @JSONField(serialize = false)
        public String placement;
    }

    public static class SuggestionNavigator {

        public static void openSuggestion(Context context, SuggestionItem item) {
            // Adds the placement and track id to the click URL as referrer parameters, then opens
            // it.
            UrlBuilder builder = new UrlBuilder(item.clickUrl);
            builder.putString("REFERRER_PAGE_SOURCE_DETAIL", item.placement);
            builder.putString("REFERRER_PAGE_RECOMMEND_ID", item.trackId);
            builder.open(context);
            // The separate bookshelf click event is reported only when the logger enables it,
            // while the logClick call below runs every time.
            if (CommonSuggestionEventLogger.clickEventEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("track_id", item.trackId);
                bundle.putInt("type", item.type);
                EventReporter.report(context, "bookshelf_suggestion_click", bundle);
            }
            CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, item.placement,
                    item.clickUrl, item.trackId));
        }
    }
}
