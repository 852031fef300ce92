/*
 * Serializable fastjson model for a post, holding its type, text, topic, images, optional video, a
 * YouTube video id and extra data.
 */
package community.publish;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.fiction.model.DraftImage;

import java.io.Serializable;
import java.util.List;

@JSONType
public class PostRequest implements Serializable {

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "topic_id")
    public int topicId;

    @JSONField(name = "topic_name")
    public String topicName;

    @JSONField(name = "images")
    public List<DraftImage> images;

    @JSONField(name = "extra_data")
    public String extraData;

    /**
     * The JSON key content_id fills the field workId.
     */
    @JSONField(name = "content_id")
    public int workId;

    @JSONField(name = "community_type")
    public String communityType;

    @JSONField(name = "youtube_video_id")
    public String youtubeVideoId;

    @JSONField(name = "video")
    public DraftImage video;
}
