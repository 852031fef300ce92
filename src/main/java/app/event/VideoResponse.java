/*
 * fastjson binds a reply whose data holds one video's title, cover image URL and video URL.
 */
package app.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class VideoResponse extends BaseResponse {

    @JSONField(name = "data")
    public VideoInfo data;

    public static class VideoInfo implements Serializable {
        /**
         * The JSON title is stored in the field named desc.
         */
        @JSONField(name = "title")
        public String desc;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "video_url")
        public String videoUrl;

    }
}
