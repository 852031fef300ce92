/*
 * Describes one topic parsed by fastjson: an id, name and description, integer codes for page,
 * banner and content type and filter source, two switches, a category id and a list of id-name
 * tags.
 */
package app.syrenor;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Topic2 implements Serializable {
    public int id;
    public String name;
    public String description;
    @JSONField(name = "enable_content_page")
    public boolean withAllPage;
    @JSONField(name = "enable_user_group")
    public boolean withRecommendPage;
    @JSONField(name = "page_type")
    public int pageType;
    @JSONField(name = "banner_type")
    public int bannerType;

    @JSONField(name = "content_type")
    public int contentType;

    @JSONField(name = "filter_page_source")
    public int filterSource;

    public List<TopicTag> tags;

    @JSONField(name = "category_id")
    public int categoryId;

    public static class TopicTag  implements Serializable {
        public int id;
        public String name;
    }
}
