/*
 * Holds the parsed home suggestion feed: a list of sections, each carrying items, banners and
 * tabs, with fields filled from the JSON keys named in @JSONField. After parsing, fillTrackLabels
 * writes a "title(trackId)" label onto every item and banner of each section. SuggestionClicks
 * later uses that label as a fallback page source and as the log label when it opens a clicked URL
 * with referrer extras, reports the click and logs it. TabGrouper splits a section's items into
 * per-tab groups by matching each item's tabId against the tab ids.
 */
package app.home.suggestion2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.SafeExecutor;

import app.contribution3.ContentSupplier;

import app.buffer.CollectionUtils2;

import app.callbacks3.BaseResponse;

import app.fiction.model.BannerImage;

import app.nav.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class SuggestionResponse extends BaseResponse {
    /**
     * Starts as an empty list, so a response parsed without a "data" key, or after handleError,
     * iterates as empty instead of null.
     */
    @JSONField(name = "data")
    public ArrayList<SuggestionSection> data = new ArrayList<>();

    /**
     * An error response carries no sections to show: drops whatever data came with it.
     */
    public void handleError() {
        data.clear();
    }

    public static class BadgeInfo implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
        public String icon;
        @JSONField(name = "show_in_detail")
        public int showInDetail;
        public String title;
    }

    public static class BannerItem extends BannerImage {
        @JSONField(name = "track_id")
        public String trackId;
        /**
         * Transient, so Java serialization leaves it out; fillTrackLabels fills it the same way it
         * fills trackLabel on items.
         */
        public transient String label;
    }

    public static class IconTitle implements Serializable {
        @JSONField(name = "icon_font")
        public String iconFont;
        @JSONField(name = "icon_url")
        public String iconUrl;
        /**
         * The display text arrives under the "format_value" key, not "title".
         */
        @JSONField(name = "format_value")
        public String title;
        @JSONField(name = "subtitle_is_highlight")
        public boolean shouldHighlight;
    }

    public static class RoomInfo implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String name;
    }

    public static class SmallCard implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class SubItem implements Serializable {
        @JSONField(name = "desc")
        public String description;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class SuggestionItem implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "tab_id")
        public int tabId;
        @JSONField(name = "audio_url")
        public String audioUrl;
        @JSONField(name = "backcolor_begin")
        public String backcolorBegin;
        @JSONField(name = "backcolor_end")
        public String backcolorEnd;
        @JSONField(name = "color")
        public String color;
        @JSONField(name = "sub_items")
        public List<SubItem> subItems;
        @JSONField(name = "small_card")
        public SmallCard smallCard;
        @JSONField(name = "is_following")
        public boolean isFollowing;
        @JSONField(name = "icon_titles")
        public List<IconTitle> iconTitles;
        /**
         * The JSON keys for index and joinState are the single letters "i" and "j".
         */
        @JSONField(name = "i")
        public int index;
        @JSONField(name = "j")
        public int joinState;
        @JSONField(name = "chat_messages")
        public List<String> chatMessages;
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "user_id")
        public int userId;
        @JSONField(name = "zone_id")
        public int zoneId;
        @JSONField(name = "content_click_url")
        public String contentClickUrl;
        @JSONField(name = "post_info")
        public TopicFeedData topicFeedData;
        @JSONField(name = "image_width")
        public int imageWidth;
        @JSONField(name = "image_height")
        public int imageHeight;
        /**
         * Transient, so it does not survive a Serializable round trip of this item.
         */
        public transient int sortOrder;
        public int contentType;
        public String authorName;
        @JSONField(name = "button_text")
        public String buttonText;
        @JSONField(name = "room_info")
        public RoomInfo roomInfo;
        @JSONField(name = "joined_count")
        public int joinedCount;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "subtitle_color")
        public String subtitleColor;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "badge")
        public String badge;
        @JSONField(name = "badge_image_url")
        public String badgeImageUrl;
        @JSONField(name = "badge_image_width")
        public int badgeImageWidth;
        @JSONField(name = "badge_image_height")
        public int badgeImageHeight;
        @JSONField(name = "badge_info")
        public List<BadgeInfo> badgeInfos;
        @JSONField(name = "labels")
        public List<SuggestionLabel> labels;
        public boolean isLiveRoom;
        /**
         * Read by openSuggestionItem to pick the discover default page source when neither a
         * resolved source nor a track label is available.
         */
        public boolean isForDiscover;
        public transient boolean highlighted;
        /**
         * Transient and filled by fillTrackLabels; read on click as the page source fallback and
         * as the log label, so it is null if fillTrackLabels was never called.
         */
        public transient String trackLabel;
        @JSONField(name = "track_id")
        public String trackId;
        public float aspectRatio;

        /**
         * Builds the same LogFields that openSuggestion passes to logClick: a null first argument,
         * then trackLabel, clickUrl and trackId, so the label is only set once fillTrackLabels has
         * run.
         */
        public CommonSuggestionEventLogger.LogFields createLogFields() {
            return new CommonSuggestionEventLogger.LogFields(null, this.trackLabel, this.clickUrl, this.trackId);
        }
    }

    public static class SuggestionLabel implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "font_color")
        public String fontColor;
        @JSONField(name = "background_color")
        public String backgroundColor;
    }

    public static class SuggestionSection implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "items_count_each_line")
        public int itemsCountEachLine;
        @JSONField(name = "icon_url")
        public String iconUrl;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "items_type")
        public int itemsType;
        /**
         * The "more" link URL and title come from the list_click_url and list_title keys.
         */
        @JSONField(name = "list_click_url")
        public String moreClickUrl;
        @JSONField(name = "list_title")
        public String moreTitle;
        @JSONField(name = "map_id")
        public int mapId;
        public List<BannerItem> banners;
        @JSONField(name = "items")
        public ArrayList<SuggestionItem> items;
        @JSONField(name = "tabs")
        public List<SuggestionTab> tabs;

        /**
         * Starts items empty so a section built without items still yields a list, not null.
         */
        public SuggestionSection() {
            this.items = new ArrayList<>();
        }
    }

    public static class SuggestionTab implements Serializable {
        @JSONField(name = "id")
        public int id;
        public int suggestionId;
        public int mapId;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "count_per_tab")
        public int countPerTab;
        @JSONField(name = "click_url")
        public String clickUrl;
        public String subtitle;
        public String description;
        public String placement;
        public Map<String, String> params;
    }

    /**
     * Must run after parsing and before clicks or createLogFields, since both read the labels.
     * Example: a section titled "Hot" holding an item with trackId "t7" gives the label "Hot(t7)";
     * a null title or trackId is concatenated as the text "null". Calling it again overwrites each
     * label with the same value.
     */
    public void fillTrackLabels() {
        if (CollectionUtils2.isNotEmpty(this.data)) {
            for (SuggestionSection section : this.data) {
                if (CollectionUtils2.isNotEmpty(section.items)) {
                    for (SuggestionItem item : section.items) {
                        item.trackLabel = section.title + "(" + item.trackId + ")";
                    }
                }
                if (CollectionUtils2.isNotEmpty(section.banners)) {
                    for (BannerItem banner : section.banners) {
                        banner.label = section.title + "(" + banner.trackId + ")";
                    }
                }
            }
        }
    }

    public static class SuggestionClicks {
        public static void openSuggestion(Context context, String clickUrl, String trackId, String trackLabel, boolean isForDiscover, String logEventName, String pageSourcePrefix) {
            // An empty clickUrl returns at once, so nothing is opened, reported or logged.
            if (TextUtils.isEmpty(clickUrl)) {
                return;
            }
            // The page source is chosen in order: the string returned by SafeExecutor, then
            // trackLabel, then pageSourcePrefix, and when that is null a default picked by
            // isForDiscover. Example: an empty result with trackLabel "Hot(t7)" gives "Hot(t7)";
            // an empty result, no label and a null prefix on the home page gives the home default.
            // A non-null but empty prefix is used as is.
            String result = (String) SafeExecutor.execute("HomeSuggestionClick-" + clickUrl, new ContentSupplier(clickUrl, 3));
            String pageSource = result;
            if (TextUtils.isEmpty(pageSource)) {
                if (!TextUtils.isEmpty(trackLabel)) {
                    pageSource = trackLabel;
                } else {
                    if (pageSourcePrefix == null) {
                        if (isForDiscover) {
                            pageSourcePrefix = "发现页推荐";
                        } else {
                            pageSourcePrefix = "首页推荐";
                        }
                    }
                    pageSource = pageSourcePrefix;
                }
            }
            // The page source is always attached here, while the recommend id is added only for a
            // non-empty trackId, so without one the opened page gets no REFERRER_PAGE_RECOMMEND_ID
            // key.
            UrlBuilder urlBuilder = new UrlBuilder(clickUrl);
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", pageSource);
            if (!TextUtils.isEmpty(trackId)) {
                urlBuilder.putString("REFERRER_PAGE_RECOMMEND_ID", trackId);
            }
            urlBuilder.open(context);

            // The analytics event is gated by a static flag. Its name defaults to
            // homepage_suggestion_click when logEventName is null, and its bundle carries only
            // track_id.
            if (CommonSuggestionEventLogger.reportClickEvent) {
                String eventName = logEventName;
                if (eventName == null) {
                    eventName = "homepage_suggestion_click";
                }
                EventReporter.report(context, eventName, androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("track_id", trackId)));
            }
            // Runs whether or not the event above was reported, and gets trackLabel, not the
            // resolved page source.
            CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, trackLabel, clickUrl, trackId));
        }

        /**
         * A non-empty clickUrl overrides item.clickUrl. The item must not be null, because its
         * fields are read on every call.
         */
        public static void openSuggestionItem(Context context, String clickUrl, SuggestionItem item, String logEventName, String pageSourcePrefix) {
            String finalUrl = TextUtils.isEmpty(clickUrl) ? item.clickUrl : clickUrl;
            openSuggestion(context, finalUrl, item.trackId, item.trackLabel, item.isForDiscover, logEventName, pageSourcePrefix);
        }
    }

    public static class TabGrouper {
        // Assigns each item to the first tab whose id matches its tabId; tabs without items are skipped.
        public static List<Pair<SuggestionTab, List<SuggestionItem>>> groupByTab(List<SuggestionTab> tabs, List<SuggestionItem> items) {
            // Returns null, not an empty list, when either input is empty, so callers must check
            // for null.
            if (CollectionUtils2.isEmpty(tabs) || CollectionUtils2.isEmpty(items)) {
                return null;
            }
            List<Pair<SuggestionTab, List<SuggestionItem>>> groupedList = new ArrayList<>();
            // Works on a copy, so the caller's list is not changed, and removing each placed item
            // lets it join only one group.
            List<SuggestionItem> remainingItems = new ArrayList<>(items);

            for (SuggestionTab tab : tabs) {
                // Once every item is placed, the remaining tabs are not examined.
                if (remainingItems.isEmpty()) {
                    break;
                }
                ArrayList<SuggestionItem> groupItems = new ArrayList<>();
                Iterator<SuggestionItem> iterator = remainingItems.iterator();
                while (iterator.hasNext()) {
                    SuggestionItem item = iterator.next();
                    if (item.tabId == tab.id) {
                        groupItems.add(item);
                        iterator.remove();
                    }
                }
                // Groups follow tab order, and items keep their input order within a group. Items
                // whose tabId matches no tab are dropped, and a later tab that repeats an earlier
                // id gets nothing. Example: with tabs 1 and 2 and items with tabIds 2, 1 and 3,
                // the result is [(tab 1, [item 1]), (tab 2, [item 2])], and the tabId 3 item is
                // lost.
                if (!groupItems.isEmpty()) {
                    groupedList.add(new Pair<>(tab, groupItems));
                }
            }
            return groupedList;
        }
    }
}
