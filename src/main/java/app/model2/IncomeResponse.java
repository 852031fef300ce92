/*
 * Page of income items, each a content with its reward coins and reward text, plus an entry image
 * with its width and height from income_entry.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.model4.PagedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IncomeResponse extends PagedResponse {
    /**
     * Separate from the paged data list; left null when income_entry is absent.
     */
    @JSONField(name = "income_entry")
    public IncomeEntry entryItem;
    /**
     * Starts empty rather than null, so getData returns an empty list when the JSON has no data
     * key.
     */
    @JSONField(name = "data")
    public ArrayList<IncomeItem> data = new ArrayList<>();

    @Override
    public List<IncomeItem> getData() {
        return data;
    }

    public static class IncomeItem implements Serializable {
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "info_status")
        public int infoStatus;
        @JSONField(name = "info")
        public String info;
        @JSONField(name = "reward_coins")
        public int rewardCoins;
        @JSONField(name = "reward_word")
        public String rewardWord;
        /**
         * audio_id and episode_count tie each income item to an audio content and its episode
         * total.
         */
        @JSONField(name = "audio_id")
        public int audioId;
        @JSONField(name = "episode_count")
        public int episodeCount;

    }

    public static class IncomeEntry implements Serializable {
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
