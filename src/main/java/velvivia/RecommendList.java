package velvivia;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PagedResponse;
import app.core2.BannerAd2;

/**
 * One page of the fan support list.
 */
public class RecommendList extends PagedResponse<RecommendList.RecommendItem> {

    @JSONField(name = "data")
    public List<RecommendItem> data = new ArrayList<>();

    @Override
    public List<RecommendItem> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        // Paging continues only while nextPage is positive.
        return nextPage > 0;
    }

    public static class RecommendItem implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "support_count")
        public int supportCount;

        @JSONField(name = "medals")
        public ArrayList<BannerAd2> medals;

        /** Page opened when the item is tapped. */
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
