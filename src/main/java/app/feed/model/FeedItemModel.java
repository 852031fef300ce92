package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One page of the discover feed: its url is matched against DiscoverRouter's patterns when type
 * is 1; type 3 takes the default route.
 */
public class FeedItemModel implements Serializable {
    @JSONField(name="type")
    public int type;
    @JSONField(name="name")
    public String name;
    @JSONField(name="url")
    public String url;
}
